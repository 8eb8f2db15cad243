/*
 * One static helper that each tab screen calls after setContentView, because it looks up the
 * header views by id in the activity's content.
 */
package com.jalbevik.globle.fast.battery.charger.collage;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

/**
 * The five header tabs of the Battery and Charge screens, wired as the other tab screens wire
 * theirs: the current tab is highlighted, and a tap on another starts that screen and finishes
 * this one without an animation.
 */
class Tab_Bar {
	/**
	 * Paired with SCREENS by index: the tab at position i opens SCREENS[i], so both arrays must
	 * keep the same length and order.
	 */
	private static final int[] TABS = { R.id.llBattery, R.id.llbatttery_Details, R.id.llCharge,
			R.id.llMode, R.id.llTask_Killer };
	private static final Class<?>[] SCREENS = { MainActivity.class, Details_Activity.class,
			Charge_Activity.class, Mode_Setting_List.class, Task_Killer_Activity.class };

	static void wire(final Activity activity, int currentTab) {
		for (int i = 0; i < TABS.length; i++) {
			View tab = activity.findViewById(TABS[i]);
			// The current tab gets the pressed background and no listener, so tapping it does
			// nothing.
			if (TABS[i] == currentTab) {
				tab.setBackgroundResource(R.drawable.gradient_header_tab_click);
				continue;
			}
			tab.setBackgroundResource(R.drawable.gradient_header_tab);
			final Class<?> screen = SCREENS[i];
			tab.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					activity.startActivity(new Intent(activity, screen));
					activity.finish();
					// Called right after startActivity and finish, so neither the opening screen
					// nor the closing one animates.
					activity.overridePendingTransition(0, 0);
				}
			});
		}
	}
}
