/*
 * Shows a confirm screen for a stronger saving profile. On OK, it applies the profile in one pass:
 * brightness to about a quarter, a vibrate-only ringer and mobile data off for device classes
 * below 3, Wi-Fi and Bluetooth off, a 30-second screen timeout, and an airplane mode step below
 * Android 4.2. devicesize_flag, read from the default SharedPreferences with a default of 0, picks
 * which rows onCreate hides and which steps the OK handler runs. Both buttons return RESULT_OK
 * with the launching Intent: flags 1 mean applied and 0 mean cancelled.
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
 * Super power saving mode activity: applies the super saving settings when confirmed.
 */
public class Super_Power_Saving_Mode extends Activity {

	private Button btnsavingmodecancel, btnsavingmodeok;
	private LinearLayout llmobile_data, llflight_mode, llvibrate, llphone_on;
	private int curBrightnessValue;
	private boolean flightmode_enable;
	protected BluetoothAdapter mBluetoothAdapter;
	private WifiManager wifiManager;
	private AudioManager mgr;
	private WindowManager.LayoutParams lp;
	private Window window;
	private SharedPreferences preferences;
	private SharedPreferences.Editor editor;
	/**
	 * Values of 3 or more hide the vibrate, phone-on and mobile data rows and skip the ringer and
	 * mobile data steps.
	 */
	private int devicesize_flag;
	private Intent intdata;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.btry_super_saving_mode);

		preferences = PreferenceManager.getDefaultSharedPreferences(this);
		editor = preferences.edit();
		devicesize_flag = preferences.getInt("devicesize_flag", 0);

		intdata = getIntent();
		window = getWindow();
		lp = window.getAttributes();
		mgr = (AudioManager) getSystemService(Context.AUDIO_SERVICE);

		btnsavingmodeok = (Button) findViewById(R.id.btnsavingmodeok);
		btnsavingmodecancel = (Button) findViewById(R.id.btnsavingmodecancel);

		llmobile_data = (LinearLayout) findViewById(R.id.llmobile_data);
		llflight_mode = (LinearLayout) findViewById(R.id.llflight_mode);
		llvibrate = (LinearLayout) findViewById(R.id.llvibrate);
		llphone_on = (LinearLayout) findViewById(R.id.llphone_on);

		// From API 17 on, the flight mode row is hidden in both branches, because the airplane
		// mode step only runs below that level.
		if (devicesize_flag >= 3) {
			llvibrate.setVisibility(View.GONE);
			llphone_on.setVisibility(View.GONE);
			llmobile_data.setVisibility(View.GONE);

			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
				llflight_mode.setVisibility(View.GONE);
			}
		} else {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
				llflight_mode.setVisibility(View.GONE);
			}
		}

		btnsavingmodeok.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				try {
					// Brightness is read first, so a missing setting throws before the window or
					// system value changes, and a toast is shown instead.
					curBrightnessValue = android.provider.Settings.System.getInt(getContentResolver(), android.provider.Settings.System.SCREEN_BRIGHTNESS);
					// 0.25 of full on the window matches 63 on the 0–255 system scale (63 / 255 ≈
					// 0.247).
					lp.screenBrightness = 0.25f;  //63
					window.setAttributes(lp);
					int SysBackLightValue = 63;
					Log.e("SysBackLightValue", SysBackLightValue + "");
					android.provider.Settings.System.putInt(getContentResolver(),
							android.provider.Settings.System.SCREEN_BRIGHTNESS, SysBackLightValue);
				} catch (Settings.SettingNotFoundException e) {
					e.printStackTrace();
					Log.e("SettingNotFoundException", e.toString());
					curBrightnessValue = 0; // can also be set to a max value
					Toast.makeText(Super_Power_Saving_Mode.this, getResources().getString(R.string.fast_battery_Setting_Not_Found), Toast.LENGTH_SHORT).show();
				}
				// Unlike the sleep screen, the ringer change depends on the device class here. It
				// is set to vibrate only below class 3, and a failure is silently ignored.
				if (devicesize_flag < 3) {
					try {
						mgr.setRingerMode(AudioManager.RINGER_MODE_VIBRATE);// vibrate only
					} catch (Exception e) {}

					try {
						// turnOnDataConnection(false, ...) runs only when this returns true. Any
						// exception is logged, and the handler moves on.
						boolean status = ConstantData.mobiledata_enable_disable(Super_Power_Saving_Mode.this);
						if (status) {
							ConstantData.turnOnDataConnection(false, Super_Power_Saving_Mode.this); // off mobile data
						}
					} catch (Exception e) {
						Log.e("mobiledata", e.toString());
					}
					if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
						try {
							// With a default of 0, an absent setting reads as airplane mode off.
							flightmode_enable = Settings.System.getInt(getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 0) == 1;
							Log.e("flightmode_enable", flightmode_enable + "");

							if (flightmode_enable) {
								Settings.System.putInt(getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, flightmode_enable ? 0 : 1);
								Intent it = new Intent(Intent.ACTION_AIRPLANE_MODE_CHANGED);
								it.putExtra("state", !flightmode_enable);
								sendBroadcast(it);
								Log.e("if", "if");
							}

						} catch (Exception e) {
							Log.e("flightmode_enable", e.toString());
						}
					}
				} else {
					// Class 3 or more runs the same airplane mode step, without the ringer and
					// mobile data steps.
					if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
						try {
							flightmode_enable = Settings.System.getInt(getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 0) == 1;
							Log.e("flightmode_enable", flightmode_enable + "");

							if (flightmode_enable) {
								Settings.System.putInt(getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, flightmode_enable ? 0 : 1);
								Intent it = new Intent(Intent.ACTION_AIRPLANE_MODE_CHANGED);
								it.putExtra("state", !flightmode_enable);
								sendBroadcast(it);
								Log.e("if", "if");
							}

						} catch (Exception e) {
							Log.e("flightmode_enable", e.toString());
						}
					}
				}

				// lock the wifi set off
				wifiManager = (WifiManager) getSystemService(Context.WIFI_SERVICE);
				// Wi-Fi is switched off only when it reports enabled.
				if (wifiManager.isWifiEnabled()) {
					wifiManager.setWifiEnabled(false);
				}
				// lock the bluetooth(default off)
				try {
					// This is null on devices without Bluetooth. The adapter is disabled only when
					// fully on, and exceptions are ignored.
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

				// set the screen to sleep at 30-seconds
				try {
					// 30 * 1000 = 30000 ms. The timeout is read before and after the write only
					// for logging.
					newTimeoutTime = 30 * 1000;

					screenTimeoutMillis = Settings.System.getInt(getContentResolver(),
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

				// setFlags replaces all flags on the reused Intent, so the caller reads exactly 1.
				intdata.setFlags(1);
				setResult(RESULT_OK, intdata);
				finish();
			}
		});

		btnsavingmodecancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Cancel also reports RESULT_OK and is told apart only by flags 0.
				intdata.setFlags(0);
				setResult(RESULT_OK, intdata);

				finish();
			}
		});

	}

	/**
	 * Written only by the OK handler and read there only for its log lines.
	 */
	private int newTimeoutTime;
	private int screenTimeoutMillis;

}
