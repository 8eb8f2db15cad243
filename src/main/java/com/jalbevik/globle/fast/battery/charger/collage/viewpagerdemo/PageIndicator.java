package com.jalbevik.globle.fast.battery.charger.collage.viewpagerdemo;

import android.support.v4.view.ViewPager;

/**
 * Page indicator bound to a ViewPager that also receives its page-change events.
 */
public interface PageIndicator extends ViewPager.OnPageChangeListener {
	void setViewPager(ViewPager paramViewPager);

	void setViewPager(ViewPager paramViewPager, int paramInt);

	void setCurrentItem(int paramInt);

	void setOnPageChangeListener(
			ViewPager.OnPageChangeListener paramOnPageChangeListener);

	void notifyDataSetChanged();
}
