/*
 * Supplies the two pages of a pager: each request builds a fresh MyFragment bound to the stored
 * activity, with "current_page" set one above the position, so position 0 gives the time estimates
 * and position 1 the battery status.
 */
package com.jalbevik.globle.fast.battery.charger.collage.viewpagerdemo;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.jalbevik.globle.fast.battery.charger.collage.Details_Activity;
import com.jalbevik.globle.fast.battery.charger.collage.MainActivity;

public class MyFragmentPagerAdapter extends FragmentPagerAdapter {
	final int PAGE_COUNT = 2;
	Activity activity;

	/**
	 * Either activity type can host the pager; both constructors only keep it to hand to the
	 * fragments.
	 */
	public MyFragmentPagerAdapter(FragmentManager fm, MainActivity activity) {
		super(fm);
		this.activity = activity;
	}

	public MyFragmentPagerAdapter(FragmentManager fm,
			Details_Activity activity) {
		super(fm);
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return PAGE_COUNT;
	}

	@Override
	public Fragment getItem(int position) {
		MyFragment myFragment = new MyFragment(activity);
		Bundle data = new Bundle();
		data.putInt("current_page", position + 1);
		myFragment.setArguments(data);
		return myFragment;
	}

}
