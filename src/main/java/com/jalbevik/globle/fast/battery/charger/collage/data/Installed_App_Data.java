/*
 * Data holder with getters and setters only, one object per running process in the task killer
 * list; it does no work of its own.
 */
package com.jalbevik.globle.fast.battery.charger.collage.data;

import android.graphics.drawable.Drawable;

/**
 * One running process row of the task killer.
 */
public class Installed_App_Data {
	/**
	 * size and updateTime are held as display strings, not numbers, so any formatting is done
	 * before they are set.
	 */
	private String processName, packageName, appName, size, updateTime;
	private Drawable app_icon;
	/**
	 * flag_kill starts false, like any boolean field, until setFlag_kill changes it.
	 */
	private boolean flag_kill;

	public String getProcessName() {
		return processName;
	}

	public void setProcessName(String processName) {
		this.processName = processName;
	}

	public String getPackageName() {
		return packageName;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public String getAppName() {
		return appName;
	}

	public void setAppName(String appName) {
		this.appName = appName;
	}

	public String getSize() {
		return size;
	}

	public void setSize(String size) {
		this.size = size;
	}

	public String getUpdateTime() {
		return updateTime;
	}

	public void setUpdateTime(String updateTime) {
		this.updateTime = updateTime;
	}

	public Drawable getApp_icon() {
		return app_icon;
	}

	public void setApp_icon(Drawable app_icon) {
		this.app_icon = app_icon;
	}

	public boolean isFlag_kill() {
		return flag_kill;
	}

	public void setFlag_kill(boolean flag_kill) {
		this.flag_kill = flag_kill;
	}
}
