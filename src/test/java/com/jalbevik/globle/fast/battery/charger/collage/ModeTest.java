/*
 * Checks the mode list screen and the screens it opens for a result: each confirmed mode writes
 * its brightness, screen time-out, ringer and radio state to the device and records the mode
 * number in preferences, while cancel leaves everything as it was. setUp puts the device in a
 * known state, stores mode 2 and builds the list. Results are carried between activities by hand,
 * so a test always goes tap, open, press: tap clicks a row and takes the recorded request, open
 * builds the requested screen with that intent, and press clicks a button there and delivers its
 * result code and data to the caller.
 */
package com.jalbevik.globle.fast.battery.charger.collage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.TypedValue;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class ModeTest {
	private Context context;
	private Mode_Setting_List list;

	@Before
	public void setUp() {
		context = RuntimeEnvironment.getApplication();
		// The device as it is before a mode: everything on, bright, ringing, long time-out.
		((WifiManager) context.getSystemService(Context.WIFI_SERVICE)).setWifiEnabled(true);
		shadowOf(BluetoothAdapter.getDefaultAdapter()).setState(BluetoothAdapter.STATE_ON);
		telephony().setDataEnabled(true);
		Settings.System.putInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 200);
		Settings.System.putInt(context.getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, 600000);
		// Mode 2 is stored before the list is built, so the list opens with the sleep row ticked.
		TestHost.prefs().edit().putInt("mode", 2).commit();
		list = Robolectric.buildActivity(Mode_Setting_List.class).setup().get();
	}

	private TelephonyManager telephony() {
		return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
	}

	private int tick(int id) {
		// Rows show their tick as a background, so its resource id tells tick_on from tick_off.
		return shadowOf(list.findViewById(id).getBackground()).getCreatedFromResId();
	}

	private int setting(String name) {
		// -1 means the setting was never written.
		return Settings.System.getInt(context.getContentResolver(), name, -1);
	}

	private int ringer() {
		return ((AudioManager) context.getSystemService(Context.AUDIO_SERVICE)).getRingerMode();
	}

	/** Starts the screen that a tap on the row opens for a result. */
	private static ShadowActivity.IntentForResult tap(Activity activity, int row) {
		activity.findViewById(row).performClick();
		// Takes the next request the click recorded, so it must be called right after the click.
		return shadowOf(activity).getNextStartedActivityForResult();
	}

	private static Activity open(ShadowActivity.IntentForResult request) throws Exception {
		// The screen is built from the request's own intent, so it sees whatever the caller put
		// into it.
		Class<? extends Activity> screen = Class.forName(request.intent.getComponent()
				.getClassName()).asSubclass(Activity.class);
		return Robolectric.buildActivity(screen, request.intent).setup().get();
	}

	/** Presses a button of the mode screen and hands its result back to the one that asked. */
	private static void press(Activity caller, ShadowActivity.IntentForResult request,
			Activity screen, int button) {
		screen.findViewById(button).performClick();
		// Result code and data are read from the mode screen after its button runs and delivered
		// to the caller's onActivityResult.
		shadowOf(caller).receiveResult(request.intent, shadowOf(screen).getResultCode(),
				shadowOf(screen).getResultIntent());
	}

	private void assertRadiosOff() {
		assertFalse(((WifiManager) context.getSystemService(Context.WIFI_SERVICE)).isWifiEnabled());
		assertEquals(BluetoothAdapter.STATE_OFF, BluetoothAdapter.getDefaultAdapter().getState());
		assertFalse(telephony().isDataEnabled());
	}

	@Test
	public void ticksTheStoredModeAndCancelChangesNothing() throws Exception {
		assertEquals(R.drawable.tick_on, tick(R.id.imgsleepmode));
		assertEquals(R.drawable.tick_off, tick(R.id.imgpowersave));
		ShadowActivity.IntentForResult request = tap(list, R.id.llSuper_Power_Saving_Mode);
		press(list, request, open(request), R.id.btnsavingmodecancel);
		// Cancel leaves the stored mode, the brightness and the tick where setUp put them.
		assertEquals(2, TestHost.prefs().getInt("mode", 0));
		assertEquals(200, setting(Settings.System.SCREEN_BRIGHTNESS));
		assertEquals(R.drawable.tick_on, tick(R.id.imgsleepmode));
	}

	@Test
	public void superPowerSavingAppliesItsSettings() throws Exception {
		ShadowActivity.IntentForResult request = tap(list, R.id.llSuper_Power_Saving_Mode);
		press(list, request, open(request), R.id.btnsavingmodeok);
		// Confirming super power saving writes these values, stores mode 1 and sets modeflag.
		assertEquals(63, setting(Settings.System.SCREEN_BRIGHTNESS));
		assertEquals(30000, setting(Settings.System.SCREEN_OFF_TIMEOUT));
		assertEquals(AudioManager.RINGER_MODE_VIBRATE, ringer());
		assertRadiosOff();
		assertEquals(1, TestHost.prefs().getInt("mode", 0));
		assertEquals(true, TestHost.prefs().getBoolean("modeflag", false));
		assertEquals(R.drawable.tick_on, tick(R.id.imgpowersave));
	}

	@Test
	public void sleepAppliesItsSettings() throws Exception {
		// Mode 1 is stored after the list was built; confirming sleep still writes mode 2.
		TestHost.prefs().edit().putInt("mode", 1).commit();
		ShadowActivity.IntentForResult request = tap(list, R.id.llSleep_Mode);
		press(list, request, open(request), R.id.btnsleepmodeok);
		assertEquals(25, setting(Settings.System.SCREEN_BRIGHTNESS));
		assertEquals(15000, setting(Settings.System.SCREEN_OFF_TIMEOUT));
		assertEquals(AudioManager.RINGER_MODE_SILENT, ringer());
		assertRadiosOff();
		assertEquals(2, TestHost.prefs().getInt("mode", 0));
	}

	@Test
	public void advancedKeepsAndAppliesTheChosenBrightnessAndStandBy() throws Exception {
		ShadowActivity.IntentForResult request = tap(list, R.id.llAdvanced_Customized_Mode);
		Activity advanced = open(request);

		ShadowActivity.IntentForResult brightness = tap(advanced, R.id.llbrightness);
		Activity progress = open(brightness);
		SeekBar seekBar = (SeekBar) progress.findViewById(R.id.brighnesscontroll);
		seekBar.setProgress(128);
		// setProgress alone does not call the stop-tracking callback, so it is called here as a
		// finished drag would call it.
		shadowOf(seekBar).getOnSeekBarChangeListener().onStopTrackingTouch(seekBar);
		// The brightness screen was asked for by the advanced screen, so its result goes there,
		// not to the list.
		shadowOf(advanced).receiveResult(brightness.intent, shadowOf(progress).getResultCode(),
				shadowOf(progress).getResultIntent());

		ShadowActivity.IntentForResult standBy = tap(advanced, R.id.llstandbytime);
		Activity standByTime = open(standBy);
		// The fourth stand-by item is picked; the standby value 3 in adMode_data below comes from
		// it.
		shadowOf((ListView) standByTime.findViewById(R.id.lstdata)).performItemClick(3);
		shadowOf(advanced).receiveResult(standBy.intent, shadowOf(standByTime).getResultCode(),
				shadowOf(standByTime).getResultIntent());

		// Only after both choices is the advanced screen confirmed, handing its result to the
		// list.
		press(list, request, advanced, R.id.btnadvancemodeok);
		// Slider 128 is kept as brightness 50 in preferences and written as 127 to the system
		// setting.
		assertEquals("{\"brightness\":50,\"standby\":3}", TestHost.prefs().getString("adMode_data", ""));
		assertEquals(127, setting(Settings.System.SCREEN_BRIGHTNESS));
		assertEquals(120000, setting(Settings.System.SCREEN_OFF_TIMEOUT));
		assertEquals(3, TestHost.prefs().getInt("mode", 0));
		assertEquals(R.drawable.tick_on, tick(R.id.imgadvance));
		// Brightness_Progress reads the kept choice back.
		Activity reopened = Robolectric.buildActivity(Brightness_Progress.class).setup().get();
		// A reopened brightness screen starts at the written 127.
		assertEquals(127, ((SeekBar) reopened.findViewById(R.id.brighnesscontroll)).getProgress());
		// Back without a move keeps it.
		reopened.onBackPressed();
		assertEquals(50, TestHost.prefs().getInt("brightness", -1));
	}

	@Test
	@Config(qualifiers = "xlarge-hdpi")
	public void largeScreensGetTheLargerTextSizes() {
		// MainActivity is set up first so devicesize_flag is stored before the list is built.
		Robolectric.buildActivity(MainActivity.class).setup();
		list = Robolectric.buildActivity(Mode_Setting_List.class).setup().get();
		TextView mode = (TextView) list.findViewById(R.id.txtsavingmode);
		// 24 sp converted with this screen's metrics is the size expected on an xlarge screen.
		assertEquals(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 24, mode.getResources()
				.getDisplayMetrics()), mode.getTextSize(), 0.01f);
	}
}
