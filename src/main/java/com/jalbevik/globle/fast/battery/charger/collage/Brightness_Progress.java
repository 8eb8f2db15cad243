/*
 * Lets the user choose a brightness percentage on a SeekBar whose progress runs on a 0–255 scale,
 * with a 0–100 label beside it. The starting value comes from preferences, either a saved int or a
 * field of a JSON-stored Advance_Mode_Data. Each drag end returns the percentage to the caller.
 * Back saves it and sets a flag so the saved int is used on the next open.
 */
package com.jalbevik.globle.fast.battery.charger.collage;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.widget.SeekBar;
import android.widget.TextView;

import com.jalbevik.globle.fast.battery.charger.collage.data.Advance_Mode_Data;
import com.jalbevik.globle.fast.battery.charger.collage.data.ConstantData;
import com.google.gson.Gson;

public class Brightness_Progress extends Activity {

	private SeekBar brighnesscontroll;
	private TextView txtbrighnesscontroll;
	private SharedPreferences preferences;
	private SharedPreferences.Editor editor;

	/**
	 * seebbarvalue holds SeekBar progress (0–255) and percentagevalue the label value (0–100); the
	 * default 63 pairs with the initial 25 % label.
	 */
	private int seebbarvalue = 63, percentagevalue;
	private float brighnessvalue;

	private String stradMode_data;
	private Advance_Mode_Data get_text_data, adMode_data;
	private int intbrighness = 25;
	private Intent intbrightness;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.btry_brightness_progress);
		intbrightness = getIntent();
		brighnesscontroll = (SeekBar) findViewById(R.id.brighnesscontroll);
		txtbrighnesscontroll = (TextView) findViewById(R.id.txtbrighnesscontroll);
		txtbrighnesscontroll.setText(intbrighness + " %");
		preferences = PreferenceManager.getDefaultSharedPreferences(this);
		editor = preferences.edit();
		stradMode_data = preferences.getString("adMode_data", "");
		Gson gson = new Gson();
		// With no stored JSON, the defaults of 25 % and progress 63 stay.
		if (!stradMode_data.equalsIgnoreCase("")) {
			get_text_data = gson.fromJson(stradMode_data, Advance_Mode_Data.class);

			// The flag is set true in onBackPressed, so the saved int wins over the JSON value.
			// For example, 40 % gives progress 40*255/100 = 102. A missing key reads 0, giving
			// progress 0.
			if (ConstantData.advancebrighness) {
				intbrighness = preferences.getInt("brightness", 0);
				txtbrighnesscontroll.setText(intbrighness + " %");
				seebbarvalue = intbrighness * 255 / 100;
			} else {
				intbrighness = get_text_data.getBrightness();
				txtbrighnesscontroll.setText(intbrighness + " %");
				seebbarvalue = intbrighness * 255 / 100;
			}

		}

		// Back without a move keeps the brightness shown.
		percentagevalue = intbrighness;
		brighnesscontroll.setProgress(seebbarvalue);
		brighnesscontroll.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				seebbarvalue = progress;
				// Low values are shown offset by 10 so the label never reads near zero
				if (progress <= 10) {
					progress += 10;
				}
				// Progress 5 shows (5+10)*100/255 = 5 %, and progress 128 shows 50 %.
				percentagevalue = progress * 100 / 255;
				txtbrighnesscontroll.setText(percentagevalue + " %");
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
				percentagevalue = seebbarvalue * 100 / 255;
				txtbrighnesscontroll.setText(percentagevalue + " %");
			}

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				// Clamps release below 10 up to progress 10, which shows 10*100/255 = 3 %.
				if (seebbarvalue <= 10) {
					seebbarvalue = 10;
					seekBar.setProgress(seebbarvalue);
				}
				
				brighnessvalue = seebbarvalue / 100.0f;
				Log.e("brighnessvalue", brighnessvalue + "");
				percentagevalue = seebbarvalue * 100 / 255;
				txtbrighnesscontroll.setText(percentagevalue + " %");
				// The percentage goes back to the caller in the Intent's flags field, with
				// RESULT_OK.
				intbrightness.setFlags(percentagevalue);
				setResult(RESULT_OK, intbrightness);
			}
		});

	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Makes the next onCreate read the int saved here.
		ConstantData.advancebrighness = true;
		editor.putInt("brightness", percentagevalue);
		editor.commit();
	}
}
