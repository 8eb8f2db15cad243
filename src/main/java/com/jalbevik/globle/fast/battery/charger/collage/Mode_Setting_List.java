/*
 * Lists three battery modes and ticks the active one, read from the "mode" preference: 1 is super
 * power saving, 2 sleep, 3 advanced customized. Tapping a mode opens its screen for a result; when
 * that screen returns OK with a flag of 1, onActivityResult moves the tick, saves the new mode and
 * sets modeflag. The header tabs switch to the other screens and finish this one. With a network
 * connection and a zero ConstantData.infocounter, an interstitial ad is loaded and shown once
 * loaded, but only while adshow_mode is still true.
 */
package com.jalbevik.globle.fast.battery.charger.collage;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jalbevik.globle.fast.battery.charger.collage.data.ConstantData;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class Mode_Setting_List extends Activity {
	private ImageView imgbtnBattery, imgbtnCharge, imgbtnbatttery_Details,
			imgpowersave, imgadvance, imgsleepmode, imgbtnTask_Killer;

	private LinearLayout llBattery, llMode, llCharge, llSuper_Power_Saving_Mode,
			 llAdvanced_Customized_Mode, llSleep_Mode,
			llbatttery_Details, llTask_Killer;

	private TextView txtsavingmode, txtsavingmodedata, txtsleepmode,
			txtsleepmodedata, txtcustomizedmode, txtcustomizedmodedata;
	private SharedPreferences preferences;
	private SharedPreferences.Editor editor;
	private ConnectivityManager connMgr_mode_list;
	private static final String LOG_TAG = "InterstitialSample";
	InterstitialAd mInterstitialAd;
	/**
	 * Starts true; every tab and mode click clears it, so an interstitial that loads after the
	 * user has moved on is not shown.
	 */
	boolean adshow_mode = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.btry_mode_list);

		AdView mAdView = (AdView) findViewById(R.id.google_ad_banner);
		AdRequest adRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);

		preferences = PreferenceManager.getDefaultSharedPreferences(this);
		editor = preferences.edit();

		imgbtnBattery = (ImageView) findViewById(R.id.imgbtnBattery);
		imgbtnCharge = (ImageView) findViewById(R.id.imgbtnCharge);
		imgbtnbatttery_Details = (ImageView) findViewById(R.id.imgbtnbatttery_Details);
		imgbtnTask_Killer = (ImageView) findViewById(R.id.imgbtnTask_Killer);
		llBattery = (LinearLayout) findViewById(R.id.llBattery);
		llCharge = (LinearLayout) findViewById(R.id.llCharge);
		llMode = (LinearLayout) findViewById(R.id.llMode);
		llbatttery_Details = (LinearLayout) findViewById(R.id.llbatttery_Details);
		llTask_Killer = (LinearLayout) findViewById(R.id.llTask_Killer);

		// The mode tab gets the clicked gradient to mark it as the current screen; the other four
		// get the plain one.
		llMode
				.setBackgroundResource(R.drawable.gradient_header_tab_click);
		llbatttery_Details.setBackgroundResource(R.drawable.gradient_header_tab);
		llCharge.setBackgroundResource(R.drawable.gradient_header_tab);
		llBattery.setBackgroundResource(R.drawable.gradient_header_tab);
		llTask_Killer.setBackgroundResource(R.drawable.gradient_header_tab);

		

		llSuper_Power_Saving_Mode = (LinearLayout) findViewById(R.id.llSuper_Power_Saving_Mode);
		llSleep_Mode = (LinearLayout) findViewById(R.id.llSleep_Mode);
		llAdvanced_Customized_Mode = (LinearLayout) findViewById(R.id.llAdvanced_Customized_Mode);
		imgpowersave = (ImageView) findViewById(R.id.imgpowersave);
		imgadvance = (ImageView) findViewById(R.id.imgadvance);
		imgsleepmode = (ImageView) findViewById(R.id.imgsleepmode);
		txtsavingmode = (TextView) findViewById(R.id.txtsavingmode);
		txtsavingmodedata = (TextView) findViewById(R.id.txtsavingmodedata);
		txtsleepmode = (TextView) findViewById(R.id.txtsleepmode);
		txtsleepmodedata = (TextView) findViewById(R.id.txtsleepmodedata);
		txtcustomizedmodedata = (TextView) findViewById(R.id.txtcustomizedmodedata);
		txtcustomizedmode = (TextView) findViewById(R.id.txtcustomizedmode);

		txtsavingmode.setTypeface(null, Typeface.BOLD);
		txtsleepmode.setTypeface(null, Typeface.BOLD);
		txtcustomizedmode.setTypeface(null, Typeface.BOLD);

		connMgr_mode_list =  (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		
		
		// getActiveNetworkInfo returns null when no network is active, so the null test must come
		// first; the later calls would throw otherwise.
		if (connMgr_mode_list.getActiveNetworkInfo() != null
			    && connMgr_mode_list.getActiveNetworkInfo().isAvailable()
			    && connMgr_mode_list.getActiveNetworkInfo().isConnected()) 
		{
			Log.e("Constant_Data.infocounter",String.valueOf(ConstantData.infocounter));	
			// The interstitial is only loaded on the first visit
			if (ConstantData.infocounter == 0) {
				// Any exception while creating or loading the ad is swallowed; the counter below
				// still increments, so a failed attempt is not retried on later visits.
				try {
					mInterstitialAd = new InterstitialAd(this);
					mInterstitialAd.setAdUnitId(getString(R.string.google_full_id));

				
						Toast.makeText(getApplicationContext(),"wait ad loading", 100).show();
						mInterstitialAd.setAdListener(new AdListener() {

							@Override
							public void onAdLoaded() {
								// onAdLoaded can fire after the user has left this screen; the
								// flag keeps the ad from appearing then.
								if(adshow_mode)
								{
								mInterstitialAd.show();
								}
							}

							@Override
							public void onAdFailedToLoad(int errorCode) {
							}

							@Override
							public void onAdClosed() {
							}
						});
					

					AdRequest ad = new AdRequest.Builder().build();
					mInterstitialAd.loadAd(ad);

					
				} catch (Exception e) {
				}
				// The counter rises on every networked visit, so only the first loads an ad: the
				// first visit goes 0 to 1 and loads, the second goes 1 to 2 and skips. Visits
				// without a network leave it unchanged.
				ConstantData.infocounter++;
			} else {
				ConstantData.infocounter++;
			}
		
		}
		

	

		// getDimension returns a value already converted to pixels, so it is applied as
		// COMPLEX_UNIT_PX; passing it as sp would scale it twice. Only devices with
		// ConstantData.devicesize_flag above 3 get the larger sizes.
		if (ConstantData.devicesize_flag > 3) {
			txtsavingmode.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(
					R.dimen.textextralargesize));
			txtsleepmode.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(
					R.dimen.textextralargesize));
			txtcustomizedmode.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(
					R.dimen.textextralargesize));

			txtsavingmodedata.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(
					R.dimen.textlargesize));
			txtsleepmodedata.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(
					R.dimen.textlargesize));
			txtcustomizedmodedata.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(
					R.dimen.textlargesize));

		}

		// Defaults to 1 when unset, so super power saving is ticked on first run; a value outside
		// 1 to 3 leaves the ticks as the layout defines them.
		int modeprefdata = preferences.getInt("mode", 1);
		if (modeprefdata == 1) {
			imgpowersave.setBackgroundResource(R.drawable.tick_on);
			imgadvance.setBackgroundResource(R.drawable.tick_off);
			imgsleepmode.setBackgroundResource(R.drawable.tick_off);
		}
		if (modeprefdata == 2) {
			imgpowersave.setBackgroundResource(R.drawable.tick_off);
			imgadvance.setBackgroundResource(R.drawable.tick_off);
			imgsleepmode.setBackgroundResource(R.drawable.tick_on);
		}
		if (modeprefdata == 3) {
			imgpowersave.setBackgroundResource(R.drawable.tick_off);
			imgadvance.setBackgroundResource(R.drawable.tick_on);
			imgsleepmode.setBackgroundResource(R.drawable.tick_off);
		}

		// All three modes use request code 0; onActivityResult tells them apart by the "Mode"
		// extra, which the mode screen is expected to send back.
		llSuper_Power_Saving_Mode
				.setOnClickListener(new android.view.View.OnClickListener() {

					@Override
					public void onClick(View v) {
						adshow_mode = false;

						Intent intntpowersaving = new Intent(
								Mode_Setting_List.this,
								Super_Power_Saving_Mode.class);
						intntpowersaving.putExtra("Mode",
								"Super_Power_Saving_Mode");

						startActivityForResult(intntpowersaving, 0);
					}
				});

		llSleep_Mode.setOnClickListener(new android.view.View.OnClickListener() {

			@Override
			public void onClick(View v) {
				adshow_mode = false;
				Intent intntsleppmode = new Intent(Mode_Setting_List.this,
						Sleep_Mode_Activity.class);
				intntsleppmode.putExtra("Mode", "Sleep_Mode");
				startActivityForResult(intntsleppmode, 0);

			}
		});

		llAdvanced_Customized_Mode
				.setOnClickListener(new android.view.View.OnClickListener() {

					@Override
					public void onClick(View v) {
						adshow_mode = false;

						Intent intntBT_Advance_Customized_Mode = new Intent(
								Mode_Setting_List.this,
								Advance_Customized_Mode.class);
						intntBT_Advance_Customized_Mode.putExtra("Mode",
								"Advance_Customized_Mode");
						startActivityForResult(
								intntBT_Advance_Customized_Mode, 0);
					}
				});

		// Tab clicks clear adshow_mode before leaving, then start the screen, finish this one and
		// skip the transition animation.
		llBattery.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				adshow_mode = false;

				Intent btIntent = new Intent(Mode_Setting_List.this,
						MainActivity.class);
				startActivity(btIntent);
				finish();
				overridePendingTransition(0, 0);
			}
		});

		llbatttery_Details.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				adshow_mode = false;

				Intent btsicon_small = new Intent(Mode_Setting_List.this,
						Details_Activity.class);
				startActivity(btsicon_small);
				finish();
				overridePendingTransition(0, 0);
			}
		});

		llTask_Killer.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				adshow_mode = false;

				Intent btTask_Killer = new Intent(Mode_Setting_List.this,
						Task_Killer_Activity.class);
				startActivity(btTask_Killer);
				finish();
				overridePendingTransition(0, 0);
			}
		});

		llCharge.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				adshow_mode = false;

				Intent btCharge = new Intent(Mode_Setting_List.this,
						Charge_Activity.class);
				startActivity(btCharge);
				finish();
				overridePendingTransition(0, 0);
			}
		});

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Expects a non-null result Intent carrying a "Mode" string whenever the result is
		// RESULT_OK.
		if (resultCode == RESULT_OK) {
			String Mode = data.getStringExtra("Mode");
			Log.e("Mode", String.valueOf(Mode));
			// The Intent flags field carries the confirmation, and only 1 applies the mode. For
			// example, Sleep_Mode with flags 1 ticks sleep and stores mode 2, while flags 0
			// changes nothing.
			int flag = data.getFlags();
			Log.e("flag", String.valueOf(flag));
			if (Mode.equalsIgnoreCase("Super_Power_Saving_Mode")) {
				if (flag == 1) {
					imgpowersave.setBackgroundResource(R.drawable.tick_on);
					imgadvance.setBackgroundResource(R.drawable.tick_off);
					imgsleepmode.setBackgroundResource(R.drawable.tick_off);
					editor.putInt("mode", 1);
					editor.putBoolean("modeflag", true);
					// commit writes the preferences synchronously, so a later getInt("mode", 1) in
					// onCreate sees the new value.
					editor.commit();
				}
			}
			if (Mode.equalsIgnoreCase("Sleep_Mode")) {
				if (flag == 1) {
					imgsleepmode.setBackgroundResource(R.drawable.tick_on);
					imgpowersave.setBackgroundResource(R.drawable.tick_off);
					imgadvance.setBackgroundResource(R.drawable.tick_off);
					editor.putInt("mode", 2);
					editor.putBoolean("modeflag", true);
					editor.commit();
				}
			}
			if (Mode.equalsIgnoreCase("Advance_Customized_Mode")) {
				if (flag == 1) {
					imgadvance.setBackgroundResource(R.drawable.tick_on);
					imgpowersave.setBackgroundResource(R.drawable.tick_off);
					imgsleepmode.setBackgroundResource(R.drawable.tick_off);
					editor.putInt("mode", 3);
					editor.putBoolean("modeflag", true);
					editor.commit();
				}
			}

		}
	}

	@Override
	protected void onDestroy() {
		// Cleared on leaving, back included, so a late interstitial is not shown over the next
		// screen.
		adshow_mode = false;
		System.gc();
		Runtime.getRuntime().gc();
		super.onDestroy();
		try {
			// Runs after super.onDestroy; any exception, such as a missing root view, is logged
			// instead of thrown.
			unbindDrawables(findViewById(R.id.ll_bat_mode_list));
		} catch (Exception e) {
			Log.e("ll_bat_mode_list scren Error in onDestroy", e.toString());
		}
	}

	// Detaches background drawables and child views so the layout can be freed
	private void unbindDrawables(View view) {
		if (view.getBackground() != null) {
			// Clearing the callback drops the drawable's reference back to the view.
			view.getBackground().setCallback(null);
		}
		if (view instanceof ViewGroup) {
			// Children are unbound before removeAllViews; removing them first would leave
			// getChildCount at 0 and skip them.
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				unbindDrawables(((ViewGroup) view).getChildAt(i));
			}
			((ViewGroup) view).removeAllViews();
		}
	}
	
	/**
	 * Maps the four AdRequest error codes to short text; any other code gives an empty string.
	 */
	private String getErrorReason(int errorCode) {
		String errorReason = "";
		switch (errorCode) {
		case AdRequest.ERROR_CODE_INTERNAL_ERROR:
			errorReason = "Internal error";
			break;
		case AdRequest.ERROR_CODE_INVALID_REQUEST:
			errorReason = "Invalid request";
			break;
		case AdRequest.ERROR_CODE_NETWORK_ERROR:
			errorReason = "Network Error";
			break;
		case AdRequest.ERROR_CODE_NO_FILL:
			errorReason = "No fill";
			break;
		}
		return errorReason;
	}

}
