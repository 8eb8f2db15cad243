/*
 * Contract for an indicator that follows a ViewPager's page changes, attaches at an optional
 * starting position, and relays events to another listener.
 */
package com.jalbevik.globle.fast.battery.charger.collage.viewpagerdemo;

import android.support.v4.view.ViewPager;

public interface PageIndicator extends ViewPager.OnPageChangeListener {
	void setViewPager(ViewPager view);

	void setViewPager(ViewPager view, int initialPosition);

	void setCurrentItem(int item);

	void setOnPageChangeListener(
			ViewPager.OnPageChangeListener listener);

	void notifyDataSetChanged();
}
