/*
 * Checks the two screens that list other apps, Settings and Exit, against a LinkServer created
 * once on port 80 for the whole class and stopped after it. Settings rows flip their preferences
 * and tick images, and its bottom grid shows four of the five apps that Exit lists in full. Exit's
 * More button is checked against which store or web viewer resolves, with activity checks on so an
 * unresolved link cannot start; No returns to MainActivity, Yes only finishes, and an offline
 * device gets an alert instead of the list. The lists load in the background, so each test waits
 * through TestHost.waitFor.
 */
package com.jalbevik.globle.fast.battery.charger.collage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.jalbevik.globle.fast.battery.charger.collage.ExitItem.AllLinkData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import linkserver.LinkServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** Settings and the Exit screen, with the link-server stand-in that serves their app lists. */
@RunWith(RobolectricTestRunner.class)
public class LinkScreensTest {
	/**
	 * Kept in alphabetical order, since names() sorts what a list shows before it is compared with
	 * this.
	 */
	private static final List<String> OTHER_APPS = List.of("Calculator Plus", "Flash Light",
			"Note Pad", "Photo Collage", "Weather Now");
	private static LinkServer server;

	@BeforeClass
	public static void startServer() throws Exception {
		// One server is shared by every test of the class and stopped in stopServer.
		server = new LinkServer(80);
	}

	@AfterClass
	public static void stopServer() {
		server.stop();
	}

	/**
	 * Collects the app name of each adapter item and sorts them, so comparisons do not depend on
	 * the order the items arrive in.
	 */
	private static List<String> names(AdapterView<?> view) {
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < view.getAdapter().getCount(); i++) {
			names.add(((AllLinkData) view.getAdapter().getItem(i)).getAppName());
		}
		Collections.sort(names);
		return names;
	}

	private static int tick(Activity activity, int id) {
		// The resource id the tick drawable was created from is what tells tick_on from tick_off.
		return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	/** Puts an app on the device that opens this link. */
	private static void installViewerOf(Intent link) {
		// A resolve entry for exactly this intent lets the package manager find an activity for
		// it, which checkActivities(true) needs before a start can succeed.
		ResolveInfo viewer = new ResolveInfo();
		viewer.activityInfo = new ActivityInfo();
		viewer.activityInfo.packageName = "viewer";
		viewer.activityInfo.name = "viewer.View";
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(
				link, viewer);
	}

	@Test
	public void settingsToggleTheirPreferencesAndShowTheLinkGrid() throws Exception {
		final Activity activity = Robolectric.buildActivity(Setting_Activity.class).setup().get();
		activity.findViewById(R.id.llBattery_Status_Notification).performClick();
		activity.findViewById(R.id.llStart_App_on_Charging).performClick();
		activity.findViewById(R.id.llCharging_sound).performClick();
		// Each row starts on and one click turns it off; the default true in the getter means
		// false was actually written.
		assertFalse(TestHost.prefs().getBoolean("Battery_Status_Notification", true));
		assertFalse(TestHost.prefs().getBoolean("Start_App_on_Charging", true));
		assertFalse(TestHost.prefs().getBoolean("sound", true));
		assertEquals(R.drawable.tick_off, tick(activity, R.id.imgBattery_Status_Notification));
		assertEquals(R.drawable.tick_off, tick(activity, R.id.imgStart_App_on_Charging));
		assertEquals(R.drawable.tick_off, tick(activity, R.id.imgCharging_sound));
		// A second click on the sound row turns it back on, writing true and showing tick_on.
		activity.findViewById(R.id.llCharging_sound).performClick();
		assertTrue(TestHost.prefs().getBoolean("sound", false));
		assertEquals(R.drawable.tick_on, tick(activity, R.id.imgCharging_sound));

		// The grid is filled from the server off the main thread, so the looper is run until the
		// view exists.
		TestHost.waitFor(() -> activity.findViewById(R.id.bottom_gridview) != null);
		List<String> grid = names((AdapterView<?>) activity.findViewById(R.id.bottom_gridview));
		// Any four of the five apps pass, since only the count and containment are checked.
		assertEquals(4, grid.size());
		assertTrue(OTHER_APPS.containsAll(grid));
	}

	@Test
	public void exitListsEveryOtherAppAndItsButtonsWork() throws Exception {
		final Activity activity = Robolectric.buildActivity(Activity_Exit.class).setup().get();
		final AdapterView<?> list = (AdapterView<?>) activity.findViewById(R.id.listView_exit);
		TestHost.waitFor(() -> list.getAdapter() != null);
		assertEquals(OTHER_APPS, names(list));

		// More opens the store app where there is one, else the web page.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		// With activity checks on, starting an intent that no activity resolves fails, so the
		// store link opens only after its viewer is added.
		Intent store = new Intent(Intent.ACTION_VIEW,
				Uri.parse("market://search?q=pub:Sample+Developer"));
		installViewerOf(store);
		activity.findViewById(R.id.btn_more).performClick();
		assertEquals(store.getData(), shadowOf(activity).getNextStartedActivity().getData());
		// Removing the store viewer leaves only the web link resolvable, so the second click must
		// start the web page.
		shadowOf(activity.getPackageManager()).removeResolveInfosForIntent(store, "viewer");
		Intent web = new Intent(Intent.ACTION_VIEW,
				Uri.parse("https://play.google.com/store/apps/developer?id=Sample+Developer"));
		installViewerOf(web);
		activity.findViewById(R.id.btn_more).performClick();
		assertEquals(web.getData(), shadowOf(activity).getNextStartedActivity().getData());
		activity.findViewById(R.id.btn_no).performClick();
		assertEquals(MainActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		assertTrue(activity.isFinishing());

		// A fresh Exit screen is built because the first one has already finished.
		Activity leaving = Robolectric.buildActivity(Activity_Exit.class).setup().get();
		leaving.findViewById(R.id.btn_yes).performClick();
		assertTrue(leaving.isFinishing());
	}

	@Test
	public void exitOfflineShowsTheAlert() {
		ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment
				.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network the Exit screen is offline, and setup alone shows the alert.
		shadowOf(connectivity).setActiveNetworkInfo(null);
		Robolectric.buildActivity(Activity_Exit.class).setup();
		assertEquals("Please Connect Internet !!!!", shadowOf(ShadowAlertDialog
				.getLatestAlertDialog()).getMessage().toString());
	}
}
