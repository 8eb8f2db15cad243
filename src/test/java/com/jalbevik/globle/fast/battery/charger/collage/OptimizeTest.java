/*
 * Checks the optimize screen against the two running apps from TestHost.runningApps, with Wi-Fi
 * and Bluetooth on, brightness 200 and a one-minute time-out. The screen scans in the background
 * and its button reads Cancel until the scan ends, so setUp waits for the text to change before
 * any test reads the results. Optimizing kills the listed apps and the button then reads Finish;
 * the toggles and dialogs change the device settings directly.
 */
package com.jalbevik.globle.fast.battery.charger.collage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.media.AudioManager;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class OptimizeTest {
	private Context context;
	private Optimize_screen activity;
	private Button button;

	@Before
	public void setUp() throws Exception {
		context = RuntimeEnvironment.getApplication();
		// Both apps are installed user apps with package stats and both run, so both are expected
		// in the grid.
		TestHost.runningApps("com.example.mail", "com.example.game");
		((WifiManager) context.getSystemService(Context.WIFI_SERVICE)).setWifiEnabled(true);
		shadowOf(BluetoothAdapter.getDefaultAdapter()).setState(BluetoothAdapter.STATE_ON);
		Settings.System.putInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 200);
		Settings.System.putInt(context.getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, 60000);
		activity = Robolectric.buildActivity(Optimize_screen.class).setup().get();
		button = (Button) activity.findViewById(R.id.btncancel);
		// Runs the looper for up to 20 s until the button stops reading Cancel, meaning the scan
		// is done.
		TestHost.waitFor(() -> !button.getText().toString().equals("Cancel"));
	}

	private int setting(String name) {
		return Settings.System.getInt(context.getContentResolver(), name, -1);
	}

	@Test
	public void findsTheAppsThatUsePowerAndKillsThem() throws Exception {
		assertEquals("Optimize", button.getText().toString());
		assertEquals(2, ((GridView) activity.findViewById(R.id.gridView1)).getAdapter().getCount());
		TextView consumption = (TextView) activity.findViewById(R.id.txtpower_consumption);
		assertEquals("2 apps use power and memory", consumption.getText().toString());

		button.performClick();
		TestHost.waitFor(() -> button.getText().toString().equals("Finish"));
		// The shadow keeps only the most recently killed package; game is the second of the two
		// apps.
		assertEquals("com.example.game", shadowOf(TestHost.activityManager()).getBackgroundPackage());
		assertEquals(0, ((GridView) activity.findViewById(R.id.gridView1)).getAdapter().getCount());
		button.performClick();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void togglesAndDialogsChangeTheDevice() {
		activity.findViewById(R.id.btnwifidata).performClick();
		assertFalse(((WifiManager) context.getSystemService(Context.WIFI_SERVICE)).isWifiEnabled());
		activity.findViewById(R.id.btnbluetoothdata).performClick();
		assertEquals(BluetoothAdapter.STATE_OFF, BluetoothAdapter.getDefaultAdapter().getState());

		activity.findViewById(R.id.imgbtnscreen_brightness).performClick();
		// Item 2 of the brightness dialog writes 127.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
		assertEquals(127, setting(Settings.System.SCREEN_BRIGHTNESS));
		activity.findViewById(R.id.imgbtnscreen_timeout).performClick();
		// Item 4 of the time-out dialog writes 600000 ms.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(4);
		assertEquals(600000, setting(Settings.System.SCREEN_OFF_TIMEOUT));

		AudioManager audio = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
		// The ringer starts normal; one click makes it silent and the next one vibrate.
		audio.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
		activity.findViewById(R.id.imgbtnsilent_mode).performClick();
		assertEquals(AudioManager.RINGER_MODE_SILENT, audio.getRingerMode());
		activity.findViewById(R.id.imgbtnsilent_mode).performClick();
		assertEquals(AudioManager.RINGER_MODE_VIBRATE, audio.getRingerMode());
	}
}
