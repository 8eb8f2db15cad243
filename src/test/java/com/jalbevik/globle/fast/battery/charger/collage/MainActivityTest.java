/*
 * Opens MainActivity the way the device does, with a sticky battery state already sent, and checks
 * its level text, its two-page pager, its navigation and its layout on a large screen. open()
 * sends the battery state before the activity is built so it is there at creation, clears
 * BatteryService.isRunning so the activity starts the service, and idles the main looper so posted
 * work is done. next() and classOf() turn the next started intent into a class for comparison.
 */
package com.jalbevik.globle.fast.battery.charger.collage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.widget.TextView;

import com.jalbevik.globle.fast.battery.charger.collage.data.ConstantData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	private MainActivity open() {
		// Level 64 on a scale of 100, which the screen is expected to show as 64%.
		TestHost.sendBattery(64, 3, 0);
		// Cleared so the activity sees no running service and starts one, as the first test
		// checks.
		BatteryService.isRunning = false;
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		TestHost.idle();
		return activity;
	}

	private static Class<?> next(Activity activity) {
		Intent started = shadowOf(activity).getNextStartedActivity();
		return started == null ? null : classOf(started);
	}

	private static Class<?> classOf(Intent intent) {
		try {
			return Class.forName(intent.getComponent().getClassName());
		} catch (ClassNotFoundException e) {
			// A started class that cannot be loaded fails the test instead of comparing as null.
			throw new AssertionError(e);
		}
	}

	@Test
	public void opensOnTheBatteryTabWithLevelPagesAndService() {
		MainActivity activity = open();
		assertEquals("64%", ((TextView) activity.findViewById(R.id.txtlevel)).getText().toString());
		assertEquals(64, ConstantData.btInfo_Data.getLevel());
		ViewPager pager = (ViewPager) activity.findViewById(R.id.pager);
		assertEquals(2, pager.getAdapter().getCount());
		assertEquals("192 h", ((TextView) pager.findViewById(R.id.txtstandby)).getText().toString());
		// devicesize_flag is both stored in preferences and kept in ConstantData, and the two must
		// match.
		assertEquals(ConstantData.devicesize_flag, TestHost.prefs().getInt("devicesize_flag", -1));
		assertTrue(ConstantData.devicesize_flag > 0);
		Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		assertEquals(BatteryService.class, classOf(service));
	}

	@Test
	public void secondPageShowsEveryRowAndItsDotFollowsThePager() {
		TestHost.checkSecondPage(open());
	}

	@Test
	public void buttonsTabsAndBackOpenTheirScreens() {
		MainActivity activity = open();
		activity.findViewById(R.id.btnoptimize).performClick();
		assertEquals(Optimize_screen.class, next(activity));
		activity.findViewById(R.id.btnsetting).performClick();
		assertEquals(Setting_Activity.class, next(activity));
		activity.findViewById(R.id.llBattery).performClick();
		// The Battery tab is the one already shown, so clicking it starts nothing.
		assertEquals(null, next(activity));

		int[] tabs = { R.id.llbatttery_Details, R.id.llCharge, R.id.llMode, R.id.llTask_Killer };
		Class<?>[] screens = { Details_Activity.class, Charge_Activity.class,
				Mode_Setting_List.class, Task_Killer_Activity.class };
		for (int i = 0; i < tabs.length; i++) {
			// A tab click finishes the activity, so every tab is tried on a newly opened one.
			MainActivity tabbed = open();
			tabbed.findViewById(tabs[i]).performClick();
			assertEquals(screens[i], next(tabbed));
			assertTrue(tabbed.isFinishing());
		}

		activity.onBackPressed();
		assertEquals(Activity_Exit.class, next(activity));
		assertTrue(activity.isFinishing());
	}

	@Test
	@Config(qualifiers = "xlarge-hdpi")
	public void pagesRecreatedOnALargeScreenKeepSavedDetailsAndTextSize() {
		// Saved details are read when the pages are built; the 6 h expected below matches the
		// video field here.
		TestHost.prefs().edit().putString("battery_details", "{\"standbytime\":\"200\","
				+ "\"talktime\":\"10\",\"internet\":\"12\",\"music\":\"30\",\"video\":\"6\","
				+ "\"batterymAH\":\"3000\"}").commit();
		TestHost.sendBattery(50, 3, 0);
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class)
				.setup();
		// Recreating rebuilds the pages, which must still show the saved details and the xlarge
		// text size of 18 sp.
		controller.recreate();
		TestHost.idle();
		TextView network = (TextView) controller.get().findViewById(R.id.pager).findViewById(
				R.id.txtNetwork);
		assertEquals("6 h", network.getText().toString());
		assertEquals(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18, network
				.getResources().getDisplayMetrics()), network.getTextSize(), 0.01f);
	}
}
