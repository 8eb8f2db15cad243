/*
 * Checks the task killer list built from the two apps TestHost.runningApps installs: row count,
 * running text, the first row's name, size and update time, and that killing the one marked row
 * kills only that package and reports the cache released. The list and the release report come
 * from background work, so the test waits on the main looper for each.
 */
package com.jalbevik.globle.fast.battery.charger.collage;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.text.SimpleDateFormat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TaskKillerTest {

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	@Test
	public void listsSelectsAndKillsRunningApps() throws Exception {
		TestHost.runningApps("com.example.mail", "com.example.game");
		Task_Killer_Activity activity = Robolectric.buildActivity(Task_Killer_Activity.class)
				.setup().get();
		final ListView list = (ListView) activity.findViewById(R.id.lstdata);
		TestHost.waitFor(() -> list.getAdapter() != null);
		ListAdapter rows = list.getAdapter();
		assertEquals(2, rows.getCount());
		assertEquals("Running 2", text(activity.findViewById(android.R.id.content), R.id.txtrunning));
		View first = rows.getView(0, null, list);
		assertEquals("com.example.mail", text(first, R.id.row_txtAppName));
		assertEquals("5 MB", text(first, R.id.row_txtCodeSize));
		// Expected text is UPDATE_TIME formatted in the default time zone.
		assertEquals(new SimpleDateFormat("dd/MM/yyyy HH:mm").format(TestHost.UPDATE_TIME),
				text(first, R.id.row_txtupdateTime));

		// Select all clears every mark; a tap on the first row marks it alone.
		activity.findViewById(R.id.imgselectAll).performClick();
		rows.getView(0, null, list).findViewById(R.id.llitem_task).performClick();
		activity.findViewById(R.id.txtKill_Selected).performClick();
		assertEquals("com.example.mail", shadowOf(TestHost.activityManager()).getBackgroundPackage());

		TestHost.waitFor(() -> ShadowToast.getTextOfLatestToast() != null
				&& ShadowToast.getTextOfLatestToast().contains("released"));
		// 3.0 kB equals the 1500-byte caches of both apps together.
		assertEquals("3.0 kB Cache released", ShadowToast.getTextOfLatestToast());
		// The list still holds two rows after the kill.
		assertEquals(2, list.getAdapter().getCount());
	}
}
