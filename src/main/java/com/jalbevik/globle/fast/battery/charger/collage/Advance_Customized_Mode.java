/*
 * Lets the user pick a brightness percent and a stand-by position through two child screens, shows
 * both, and on OK saves them as JSON, writes them to the system settings and closes. onCreate
 * loads the saved choice, or the defaults, into adMode_data. onActivityResult overwrites one field
 * for each child screen that replies, then refreshes the texts through showChoices. Both buttons
 * reply RESULT_OK, so the caller tells OK from cancel only by the reply Intent's flags, 1 or 0.
 */
package com.jalbevik.globle.fast.battery.charger.collage;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import com.jalbevik.globle.fast.battery.charger.collage.data.Advance_Mode_Data;
import com.jalbevik.globle.fast.battery.charger.collage.data.ConstantData;
import com.google.gson.Gson;

/**
 * Advanced customized mode: the user picks a brightness and a stand-by time. OK keeps them under
 * "adMode_data", applies them and returns flags 1; cancel returns flags 0.
 */
public class Advance_Customized_Mode extends Activity {

	/** Screen time-out in ms for each position of ConstantData.values. */
	private static final int[] STANDBY_TIMEOUTS = { 15000, 30000, 60000, 120000, 600000, 1800000 };
	/**
	 * Request codes that onActivityResult uses to tell which child screen replied.
	 */
	private static final int REQUEST_BRIGHTNESS = 1, REQUEST_STANDBY = 2;

	private TextView txtbrightness, txtstandbytime;
	private SharedPreferences preferences;
	private Advance_Mode_Data adMode_data;
	private Gson gson = new Gson();
	/**
	 * The Intent that started this screen is reused as the reply, so the caller gets its own
	 * extras back with only the flags changed.
	 */
	private Intent intdata;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.btry_advance_mode);
		intdata = getIntent();
		preferences = PreferenceManager.getDefaultSharedPreferences(this);
		String stradMode_data = preferences.getString("adMode_data", "");
		// An empty string means nothing was saved yet, so the defaults of Advance_Mode_Data apply:
		// 25 % and position 1, shown as "30 seconds".
		adMode_data = stradMode_data.equals("") ? new Advance_Mode_Data() : gson.fromJson(
				stradMode_data, Advance_Mode_Data.class);

		txtbrightness = (TextView) findViewById(R.id.txtbrightness);
		txtstandbytime = (TextView) findViewById(R.id.txtstandbytime);
		showChoices();

		findViewById(R.id.llbrightness).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivityForResult(new Intent(Advance_Customized_Mode.this,
						Brightness_Progress.class), REQUEST_BRIGHTNESS);
			}
		});
		findViewById(R.id.llstandbytime).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivityForResult(new Intent(Advance_Customized_Mode.this,
						Stand_By_Time.class), REQUEST_STANDBY);
			}
		});

		findViewById(R.id.btnadvancemodeok).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				preferences.edit().putString("adMode_data", gson.toJson(adMode_data)).commit();
				// Turns the percent into the system's 0-255 range with integer division: 25 %
				// gives 25 * 255 / 100 = 63.
				Settings.System.putInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS,
						adMode_data.getBrightness() * 255 / 100);
				// The stored position indexes both STANDBY_TIMEOUTS and ConstantData.values, so
				// the two arrays must keep the same order and length; position 1 gives 30000 ms.
				Settings.System.putInt(getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT,
						STANDBY_TIMEOUTS[adMode_data.getStandby()]);
				intdata.setFlags(1);
				setResult(RESULT_OK, intdata);
				finish();
			}
		});
		findViewById(R.id.btnadvancemodecancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Flags 0 tells the caller nothing was applied; the saved JSON stays as it was,
				// and choices made on this screen are not stored.
				intdata.setFlags(0);
				setResult(RESULT_OK, intdata);
				finish();
			}
		});
	}

	private void showChoices() {
		txtbrightness.setText(adMode_data.getBrightness() + " %");
		txtstandbytime.setText(ConstantData.values[adMode_data.getStandby()]);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Both screens return their choice in the Intent's flags.
		if (resultCode == RESULT_OK) {
			// Any request code other than REQUEST_BRIGHTNESS is taken as the stand-by reply; a
			// child screen that does not return RESULT_OK leaves the choice unchanged.
			if (requestCode == REQUEST_BRIGHTNESS) {
				adMode_data.setBrightness(data.getFlags());
			} else {
				adMode_data.setStandby(data.getFlags());
			}
			showChoices();
		}
	}
}
