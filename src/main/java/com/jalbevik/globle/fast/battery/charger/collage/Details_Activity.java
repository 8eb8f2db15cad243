/*
 * Shows the battery details screen: a ViewPager of fragment pages with a circle page indicator,
 * and a header row of tabs that each open another screen and close this one. A receiver for the
 * battery-changed broadcast copies the battery extras into the shared ConstantData.btInfo_Data. It
 * then rebuilds the pager adapter so the pages redraw, keeping the page in view. The receiver is
 * registered at the end of onCreate, after pager, fm and pagerAdapter are set, because onReceive
 * uses all three; it is unregistered in onDestroy.
 */
package com.jalbevik.globle.fast.battery.charger.collage;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.jalbevik.globle.fast.battery.charger.collage.data.ConstantData;
import com.jalbevik.globle.fast.battery.charger.collage.viewpagerdemo.CirclePageIndicator;
import com.jalbevik.globle.fast.battery.charger.collage.viewpagerdemo.MyFragmentPagerAdapter;
import com.jalbevik.globle.fast.battery.charger.collage.viewpagerdemo.PageIndicator;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class Details_Activity extends FragmentActivity {

	private LinearLayout llbt_details, llbatttery_Details, llBattery, llMode, llCharge,
			llTask_Killer;
	private ImageView imgbtnCharge, imgbtnBattery, imgbtnTask_Killer, imgbtnMode;

	/**
	 * Latest values from the battery broadcast; they start at their defaults (0, false, null) and
	 * each onReceive overwrites them.
	 */
	private int level = 0;
	private int health;
	private int icon_small;
	private int plugged;
	private boolean present;
	private String technology;
	private int temperature;
	private int voltage;
	private int status;
	private int scale;
	private CirclePageIndicator indicator;
	private Animation slideRight;
	private MyFragmentPagerAdapter pagerAdapter;
	private ViewPager pager;
	private FragmentManager fm;
	private int devicesize_flag;
	private SharedPreferences preferences;
	private SharedPreferences.Editor editor;
	private PageIndicator mIndicator;
	private float density;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.bt_details);

		AdView mAdView = (AdView) findViewById(R.id.google_ad_banner);
		AdRequest adRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);

		preferences = PreferenceManager.getDefaultSharedPreferences(this);
		editor = preferences.edit();
		llbt_details = (LinearLayout) findViewById(R.id.llbt_details);
		slideRight = AnimationUtils.loadAnimation(Details_Activity.this,
				R.anim.slide_in_right);
		llbt_details.startAnimation(slideRight);

		// Falls back to 0 when the preference has never been written.
		devicesize_flag = preferences.getInt("devicesize_flag", 0);

		pager = (ViewPager) findViewById(R.id.pager);
		pager.setBackgroundColor(Color.parseColor("#472424"));
		indicator = (CirclePageIndicator) findViewById(R.id.indicator);
		density = getResources().getDisplayMetrics().density;

		fm = this.getSupportFragmentManager();

		pagerAdapter = new MyFragmentPagerAdapter(fm, Details_Activity.this);
		pager.setAdapter(pagerAdapter);

		mIndicator = indicator;
		indicator.setViewPager(pager);

		// Radius and stroke are given in pixels, so they are scaled by density: on a screen with
		// density 2.0 the radius is 20 px and the stroke 4 px.
		indicator.setRadius(10 * density);

		indicator.setPageColor(Color.parseColor("#472424"));
		indicator.setFillColor(Color.WHITE);
		indicator.setStrokeColor(Color.parseColor("#2f1919"));
		indicator.setStrokeWidth(2 * density);

		imgbtnBattery = (ImageView) findViewById(R.id.imgbtnBattery);
		imgbtnCharge = (ImageView) findViewById(R.id.imgbtnCharge);
		imgbtnMode = (ImageView) findViewById(R.id.imgbtnMode);
		imgbtnTask_Killer = (ImageView) findViewById(R.id.imgbtnTask_Killer);

		llBattery = (LinearLayout) findViewById(R.id.llBattery);
		llCharge = (LinearLayout) findViewById(R.id.llCharge);
		llMode = (LinearLayout) findViewById(R.id.llMode);
		llbatttery_Details = (LinearLayout) findViewById(R.id.llbatttery_Details);
		llTask_Killer = (LinearLayout) findViewById(R.id.llTask_Killer);

		// The details tab gets the clicked gradient to mark it as the current screen; the other
		// four get the plain one.
		llbatttery_Details
				.setBackgroundResource(R.drawable.gradient_header_tab_click);
		llCharge.setBackgroundResource(R.drawable.gradient_header_tab);
		llBattery.setBackgroundResource(R.drawable.gradient_header_tab);
		llMode.setBackgroundResource(R.drawable.gradient_header_tab);
		llTask_Killer.setBackgroundResource(R.drawable.gradient_header_tab);

		// Each tab starts its screen, then finishes this one so screens do not pile up on the back
		// stack; overridePendingTransition(0, 0) drops the switch animation.
		llBattery.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent info = new Intent(Details_Activity.this,
						MainActivity.class);
				startActivity(info);
				finish();
				overridePendingTransition(0, 0);
			}
		});

		llCharge.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent btCharge = new Intent(Details_Activity.this,
						Charge_Activity.class);
				startActivity(btCharge);
				finish();
				overridePendingTransition(0, 0);
			}
		});

		llTask_Killer.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent bttaskkiller = new Intent(Details_Activity.this,
						Task_Killer_Activity.class);
				startActivity(bttaskkiller);
				finish();
				overridePendingTransition(0, 0);
			}
		});

		llMode.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent btmodeintent = new Intent(Details_Activity.this,
						Mode_Setting_List.class);
				startActivity(btmodeintent);
				finish();
				overridePendingTransition(0, 0);
			}
		});

		// Battery-changed is a sticky broadcast, so onReceive also runs soon after registering
		// with the current battery state, not only on the next change.
		registerReceiver(mBatdetailsReceiver, new IntentFilter(
				Intent.ACTION_BATTERY_CHANGED));

	}

	@Override
	protected void onDestroy() {
		// unregisterReceiver throws if the receiver is not registered; the catch logs that instead
		// of letting it end onDestroy before super.onDestroy runs.
		try {
			if (mBatdetailsReceiver != null)
				unregisterReceiver(mBatdetailsReceiver);
		} catch (Exception e) {
			Log.e("batteryInfoReceiver unregisterReceiver Exception",
					e.toString());
		}
		super.onDestroy();
	}

	private BroadcastReceiver mBatdetailsReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			// Missing int extras fall back to 0; getBoolean gives false and getString null when
			// their key is absent.
			health = intent.getIntExtra("health", 0);
			Log.e("health", String.valueOf(health));
			icon_small = intent.getIntExtra("icon-small", 0);
			Log.e("icon_small", String.valueOf(icon_small));
			plugged = intent.getIntExtra("plugged", 0);
			Log.e("plugged", String.valueOf(plugged));
			present = intent.getExtras().getBoolean("present");
			Log.e("present", String.valueOf(present));
			technology = intent.getExtras().getString("technology");
			Log.e("technology", String.valueOf(technology));
			temperature = intent.getIntExtra("temperature", 0);
			Log.e("temperature", String.valueOf(temperature));
			voltage = intent.getIntExtra("voltage", 0);
			Log.e("voltage", String.valueOf(voltage));
			level = intent.getIntExtra("level", 0);

			Log.e("level", String.valueOf(level));
			status = intent.getIntExtra("status", 0);
			Log.e("status", String.valueOf(status));
			scale = intent.getIntExtra("scale", 0);
			Log.e("scale", String.valueOf(scale));
			// Only these eight values go into the shared holder; icon_small and present are kept
			// in this activity's fields alone.
			ConstantData.btInfo_Data.setHealth(health);
			ConstantData.btInfo_Data.setLevel(level);
			ConstantData.btInfo_Data.setPlugged(plugged);
			ConstantData.btInfo_Data.setScale(scale);
			ConstantData.btInfo_Data.setStatus(status);
			ConstantData.btInfo_Data.setTechnology(technology);
			ConstantData.btInfo_Data.setTemperature(temperature);
			ConstantData.btInfo_Data.setVoltage(voltage);

			// Rebuild the pages so they show the new battery data, on the page being viewed
			int page = pager.getCurrentItem();
			pagerAdapter = new MyFragmentPagerAdapter(fm, Details_Activity.this);
			pager.setAdapter(pagerAdapter);
			// After the rebuild the page in view is the one saved before it, reached with false so
			// there is no scroll animation.
			pager.setCurrentItem(page, false);
		}

	};

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	};
}
