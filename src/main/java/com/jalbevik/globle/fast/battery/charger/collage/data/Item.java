/*
 * Fixed pair of icon and title that CustomGridViewAdapter binds into one grid cell; both are set
 * once, in the constructor.
 */
package com.jalbevik.globle.fast.battery.charger.collage.data;

import android.graphics.drawable.Drawable;

/**
 * One entry of the optimize grid: an app's icon and title.
 */
public class Item {
	private Drawable image;
	private String title;

	public Item(Drawable image, String title) {
		this.image = image;
		this.title = title;
	}

	public Drawable getImage() {
		return image;
	}

	public String getTitle() {
		return title;
	}
}
