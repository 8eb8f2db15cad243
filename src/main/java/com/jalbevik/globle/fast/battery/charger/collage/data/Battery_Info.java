/*
 * Holds one battery reading in the raw units of the battery broadcast, set field by field by
 * MainActivity. It also holds six text figures that have getters only, so they are filled only
 * when an instance is read with Gson.
 */
package com.jalbevik.globle.fast.battery.charger.collage.data;

/**
 * One battery reading, and the saved "battery_details" figures that are read back with Gson.
 */
public class Battery_Info {
	/**
	 * health, status and plugged are the broadcast's integer codes, turned into words through
	 * ConstantData's tables. temperature is in tenths of a degree Celsius, so 301 means 30.1, and
	 * voltage is in millivolts.
	 */
	private int health, level, plugged, scale, status, temperature, voltage;
	private String technology;
	private String standbytime, talktime, internet, music, video, batterymAH;

	public int getHealth() {
		return health;
	}

	public void setHealth(int health) {
		this.health = health;
	}

	public int getLevel() {
		return level;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public int getPlugged() {
		return plugged;
	}

	public void setPlugged(int plugged) {
		this.plugged = plugged;
	}

	public int getScale() {
		return scale;
	}

	public void setScale(int scale) {
		this.scale = scale;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public int getTemperature() {
		return temperature;
	}

	public void setTemperature(int temperature) {
		this.temperature = temperature;
	}

	public int getVoltage() {
		return voltage;
	}

	public void setVoltage(int voltage) {
		this.voltage = voltage;
	}

	public String getTechnology() {
		return technology;
	}

	public void setTechnology(String technology) {
		this.technology = technology;
	}

	public String getStandbytime() {
		return standbytime;
	}

	public String getTalktime() {
		return talktime;
	}

	public String getInternet() {
		return internet;
	}

	public String getMusic() {
		return music;
	}

	public String getVideo() {
		return video;
	}

	public String getBatterymAH() {
		return batterymAH;
	}
}
