/*
 * Shows a confirm screen for a sleep profile. When the user taps OK, it applies the profile in one
 * pass: silent ringer, low brightness, mobile data, Wi-Fi and Bluetooth off, a 15-second screen
 * timeout, and an airplane mode step below Android 4.2. A devicesize_flag from the default
 * SharedPreferences decides which option rows onCreate hides and whether the OK handler touches
 * mobile data. Both buttons return RESULT_OK with the launching Intent, so the caller tells them
 * apart only by its flags: 1 after OK, 0 after Cancel.
 */
package com.jalbevik.globle.fast.battery.charger.collage;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.jalbevik.globle.fast.battery.charger.collage.data.ConstantData;

/**
 * Sleep mode activity: applies the sleep mode settings when confirmed.
 */
public class Sleep_Mode_Activity extends Activity {

	/**
	 * curBrightnessValue and editor are set but never read.
	 */
	private Button btnsleepmodecancel, btnsleepmodeok;
	private LinearLayout llmobile_data, llflight_mode, llvibrate, llphone_on;
	private int curBrightnessValue;
	private boolean flightmode_enable;
	protected WifiManager wifiManager;
	protected BluetoothAdapter mBluetoothAdapter;
	private AudioManager mgr;
	private WindowManager.LayoutParams lp;
	private Window window;
	private SharedPreferences preferences;
	private SharedPreferences.Editor editor;
	/**
	 * Read once in onCreate, with a default of 0 when absent. Values of 3 or more hide the mobile
	 * data, vibrate and phone-on rows and skip the mobile data step.
	 */
	private int devicesize_flag;
	/**
	 * The Intent that started this activity, reused as the result so that its flags carry the
	 * user's choice back.
	 */
	private Intent intdata;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.btry_sleep_mode);

		intdata = getIntent();
		preferences = PreferenceManager.getDefaultSharedPreferences(this);
		editor = preferences.edit();
		devicesize_flag = preferences.getInt("devicesize_flag", 0);

		btnsleepmodeok = (Button) findViewById(R.id.btnsleepmodeok);
		btnsleepmodecancel = (Button) findViewById(R.id.btnsleepmodecancel);

		llmobile_data = (LinearLayout) findViewById(R.id.llmobile_data);
		llflight_mode = (LinearLayout) findViewById(R.id.llflight_mode);

		llvibrate = (LinearLayout) findViewById(R.id.llvibrate);
		llphone_on = (LinearLayout) findViewById(R.id.llphone_on);

		// obtain an instance of the AudioManager
		mgr = (AudioManager) getSystemService(Context.AUDIO_SERVICE);

		window = getWindow();
		lp = window.getAttributes();

		// From API 17 (Android 4.2) on, the flight mode row is hidden in both branches. This
		// matches the OK handler, which only writes airplane mode below that level.
		if (devicesize_flag >= 3) {
			llmobile_data.setVisibility(View.GONE);
			llvibrate.setVisibility(View.GONE);
			llphone_on.setVisibility(View.GONE);
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
				llflight_mode.setVisibility(View.GONE);
			}
		} else {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
				llflight_mode.setVisibility(View.GONE);
			}
		}

		btnsleepmodeok.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Set before every other step and outside the device-size check, so the ringer
				// goes silent on every device class.
				mgr.setRingerMode(AudioManager.RINGER_MODE_SILENT);// silent
				try {
					// The current brightness is read first, so a missing setting throws before the
					// window or the system value is written, and a toast is shown instead.
					curBrightnessValue = android.provider.Settings.System.getInt(getContentResolver(), android.provider.Settings.System.SCREEN_BRIGHTNESS);
					// The window value is a 0–1 fraction and the system setting a 0–255 level, so
					// 0.10 here and 25 below both come to about a tenth of full brightness (25 /
					// 255 ≈ 0.098).
					lp.screenBrightness = 0.10f;  // 25 set brightness
					window.setAttributes(lp);
					int SysBackLightValue = 25;
					Log.e("SysBackLightValue", SysBackLightValue + "");
					android.provider.Settings.System.putInt(getContentResolver(),
							android.provider.Settings.System.SCREEN_BRIGHTNESS, SysBackLightValue);
				} catch (Settings.SettingNotFoundException e) {
					e.printStackTrace();
					Log.e("SettingNotFoundException", e.toString());
					curBrightnessValue = 0; // can also be set to a max value
					Toast.makeText(Sleep_Mode_Activity.this, getResources().getString(R.string.fast_battery_Setting_Not_Found), Toast.LENGTH_SHORT).show();
				}

				// Each toggle sits in its own try block, so a failure is logged and the later
				// steps still run.
				if (devicesize_flag < 3) {
					try {
						// turnOnDataConnection(false, ...) is called only when this returns true.
						boolean status = ConstantData.mobiledata_enable_disable(Sleep_Mode_Activity.this);
						if (status) {
							ConstantData.turnOnDataConnection(false, Sleep_Mode_Activity.this); // off mobile data
						}
					} catch (Exception e) {
						Log.e("mobiledata", e.toString());
					}
					if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
						try {
							// With a default of 0, an absent setting reads as airplane mode off.
							flightmode_enable = Settings.System.getInt(getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 0) == 1;
							Log.e("flightmode_enable", flightmode_enable + "");
							if (!flightmode_enable
									&& Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {// For Below Android 4.2
								Settings.System.putInt(getContentResolver(), Settings.Global.AIRPLANE_MODE_ON,
										flightmode_enable ? 0 : 1);
								Intent it = new Intent(Intent.ACTION_AIRPLANE_MODE_CHANGED);
								it.putExtra("state", !flightmode_enable);
								sendBroadcast(it);
							}
						} catch (Exception e) {
							Log.e("flightmode_enable", e.toString());
						}
					}
				} else {
					// Device classes of 3 or more run the same airplane mode step, without the
					// mobile data step.
					if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
						try {
							flightmode_enable = Settings.System.getInt(getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 0) == 1;
							Log.e("flightmode_enable", flightmode_enable + "");
							if (!flightmode_enable
									&& Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {// For Below Android 4.2
								Settings.System.putInt(getContentResolver(), Settings.Global.AIRPLANE_MODE_ON,
										flightmode_enable ? 0 : 1);
								Intent it = new Intent(Intent.ACTION_AIRPLANE_MODE_CHANGED);
								it.putExtra("state", !flightmode_enable);
								sendBroadcast(it);
							}
						} catch (Exception e) {
							Log.e("flightmode_enable", e.toString());
						}
					}
				}

				// lock the wifi set off
				wifiManager = (WifiManager) getSystemService(Context.WIFI_SERVICE);
				if (wifiManager.isWifiEnabled()) {
					wifiManager.setWifiEnabled(false);
				}

				// lock the bluetooth(default off)
				try {
					// getDefaultAdapter returns null on devices without Bluetooth. The adapter is
					// disabled only when its state is fully on, and any exception is ignored.
					mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
					if (mBluetoothAdapter != null) {
						if (mBluetoothAdapter.getState() == BluetoothAdapter.STATE_ON) {
							mBluetoothAdapter.disable();
						} else if (mBluetoothAdapter.getState() != BluetoothAdapter.STATE_OFF) {
							mBluetoothAdapter.getState();
						}
					}
				} catch (Exception e) {
				}

				// set the screen to sleep at 15-seconds
				int newTimeoutTime = 15 * 1000;
				// 15 * 1000 = 15000 ms. The timeout is read before and after the write only for
				// the log lines.
				try {
					int screenTimeoutMillis = Settings.System.getInt(getContentResolver(),
							Settings.System.SCREEN_OFF_TIMEOUT);
					Log.e("newTimeoutTime", newTimeoutTime + "");
					Log.e("screenTimeoutMillis", screenTimeoutMillis + "");
					android.provider.Settings.System.putInt(getContentResolver(),
							android.provider.Settings.System.SCREEN_OFF_TIMEOUT, newTimeoutTime);
					screenTimeoutMillis = Settings.System.getInt(getContentResolver(),
							Settings.System.SCREEN_OFF_TIMEOUT);
					Log.e("screenTimeoutMillis", screenTimeoutMillis + "");
				} catch (Settings.SettingNotFoundException e) {

					e.printStackTrace();
					Log.e("screenTimeoutMillis SettingNotFoundException ", e.toString());
				}

				// setFlags replaces every flag on the reused Intent, so the caller reads exactly 1
				// here.
				intdata.setFlags(1);
				setResult(RESULT_OK, intdata);

				finish();

			}

		});

		btnsleepmodecancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Cancel still reports RESULT_OK, and only the flags value of 0 shows that nothing
				// was changed.
				intdata.setFlags(0);
				setResult(RESULT_OK, intdata);

				finish();

			}

		});
	}
}
