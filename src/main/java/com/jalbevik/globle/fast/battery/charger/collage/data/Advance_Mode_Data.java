/*
 * Plain holder written and read with Gson. Because Gson runs the no-argument constructor, fields
 * absent from saved JSON keep these defaults.
 */
package com.jalbevik.globle.fast.battery.charger.collage.data;

/**
 * The advanced mode's choices, kept as JSON under "adMode_data": brightness in percent and the
 * position of the stand-by time in ConstantData.values.
 */
public class Advance_Mode_Data {
	private int brightness = 25;
	private int standby = 1;

	public int getBrightness() {
		return brightness;
	}

	public void setBrightness(int brightness) {
		this.brightness = brightness;
	}

	public int getStandby() {
		return standby;
	}

	public void setStandby(int standby) {
		this.standby = standby;
	}
}
