/*
 * Plays the device for the tests: it sends battery broadcasts, installs running apps with sizes
 * and icons, hands out the default preferences and the activity manager, and runs the paused main
 * looper, either once through idle or repeatedly through waitFor while the app's background
 * threads finish. sendBattery idles the looper after sending, so a test can assert right away.
 * checkSecondPage and its helpers measure the main screen's pager by scrolling a view into sight
 * and by reading the circles the page indicator drew.
 */
package com.jalbevik.globle.fast.battery.charger.collage;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageStats;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.BatteryManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;

/** The device's part in the tests: battery broadcasts, preferences, and time for the app's threads. */
final class TestHost {

	static Intent battery(int level, int status, int plugged) {
		// Scale 100 makes the level a percentage, so level 57 reads as 57%.
		return new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", level)
				.putExtra("scale", 100).putExtra("status", status).putExtra("plugged", plugged)
				.putExtra("health", 2).putExtra("technology", "Li-ion")
				.putExtra("temperature", 312).putExtra("voltage", 4100);
	}

	/** Sends a battery state as the device does: sticky, then delivered on the main looper. */
	static void sendBattery(int level, int status, int plugged) {
		// Sticky, so a receiver or activity registered afterwards still gets the latest state.
		RuntimeEnvironment.getApplication().sendStickyBroadcast(battery(level, status, plugged));
		idle();
	}

	/**
	 * Runs these user apps on the device: each has a package file of 4096 bytes, 3,000,000 bytes of
	 * code, 2,500,000 of data, 1500 of cache and an icon.
	 */
	static void runningApps(String... names) throws IOException {
		Context context = RuntimeEnvironment.getApplication();
		List<RunningAppProcessInfo> processes = new ArrayList<RunningAppProcessInfo>();
		for (String name : names) {
			// Pids count up from 100, so two apps get 100 and 101.
			processes.add(new RunningAppProcessInfo(name, processes.size() + 100, null));
			PackageInfo info = new PackageInfo();
			info.packageName = name;
			info.lastUpdateTime = UPDATE_TIME;
			info.applicationInfo = new ApplicationInfo();
			info.applicationInfo.packageName = name;
			info.applicationInfo.flags = ApplicationInfo.FLAG_INSTALLED;
			// A real 4096-byte file backs sourceDir, so the package file exists with a known size;
			// it is deleted when the JVM exits.
			File apk = File.createTempFile(name, ".apk");
			apk.deleteOnExit();
			Files.write(apk.toPath(), new byte[4096]);
			info.applicationInfo.sourceDir = apk.getPath();
			PackageStats stats = new PackageStats(name);
			stats.codeSize = 3000000;
			stats.dataSize = 2500000;
			stats.cacheSize = 1500;
			shadowOf(context.getPackageManager()).addPackage(info, stats);
			shadowOf(context.getPackageManager()).setApplicationIcon(name, new ColorDrawable(Color.BLUE));
		}
		// Setting the list after the loop replaces any earlier processes with exactly these apps.
		shadowOf(activityManager()).setProcesses(processes);
	}

	/**
	 * Last-update time given to every installed app; TaskKillerTest formats it to check the row.
	 */
	static final long UPDATE_TIME = 1700000000000L;

	static ActivityManager activityManager() {
		return (ActivityManager) RuntimeEnvironment.getApplication().getSystemService(
				Context.ACTIVITY_SERVICE);
	}

	static SharedPreferences prefs() {
		return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
	}

	/**
	 * Turns the screen's pager to page 2: its last row can be brought fully into sight, and the
	 * filled dot is the page shown; both stay on page 2 when a battery change replaces the pages.
	 */
	static void checkSecondPage(Activity activity) {
		ViewPager pager = (ViewPager) activity.findViewById(R.id.pager);
		View indicator = activity.findViewById(R.id.indicator);
		// false jumps to page 2 without animating, so one idle settles the pager.
		pager.setCurrentItem(1, false);
		idle();
		assertEquals(1, filledDot(indicator));
		assertEquals(pager.findViewById(R.id.llhealth).getHeight(),
				shownHeight(pager.findViewById(R.id.llplugged)));
		// A new battery state replaces the pages; pager and dot must both stay on page 2.
		sendBattery(63, BatteryManager.BATTERY_STATUS_DISCHARGING, 0);
		assertEquals(1, pager.getCurrentItem());
		assertEquals(1, filledDot(indicator));
	}

	/** How much of the view can be seen once it is brought on screen, as a user scrolls to it. */
	private static int shownHeight(View view) {
		// immediate true makes the parents scroll at once instead of animating.
		view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
		Rect shown = new Rect();
		// 0 when no part of the view is visible.
		return view.getGlobalVisibleRect(shown) ? shown.height() : 0;
	}

	/** The page whose dot the indicator fills (in white), as it draws now. */
	private static int filledDot(View indicator) {
		// Drawing onto the shadowed canvas records every circle with its paint.
		Canvas canvas = new Canvas();
		indicator.draw(canvas);
		int page = 0;
		for (int i = 0; i < shadowOf(canvas).getCirclePaintHistoryCount(); i++) {
			Paint paint = shadowOf(canvas).getDrawnCircle(i).paint;
			if (paint.getColor() == Color.WHITE) {
				return page;
			}
			// Stroke circles are outlines and are not counted; each filled non-white circle counts
			// one page. For a grey fill followed by a white one, page becomes 1 and 1 is returned.
			if (paint.getStyle() != Paint.Style.STROKE) {
				page++;
			}
		}
		// -1 when no white circle was drawn.
		return -1;
	}

	static void idle() {
		// Runs every task due now on the main looper without moving its clock forward.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Runs the main looper while the app's background threads work, until done or 20 s pass. */
	static void waitFor(BooleanSupplier done) throws InterruptedException {
		// 400 rounds of 50 ms give the 20 s limit; the looper is idled each round so work posted
		// by background threads gets delivered.
		for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
			Thread.sleep(50);
			idle();
		}
		if (!done.getAsBoolean()) {
			throw new AssertionError("timed out");
		}
	}
}
