/*
 * Launcher screen for the Battery tab. It records the screen size class in ConstantData and in
 * preferences, makes sure the battery service runs, then shows the battery percent and a pager of
 * battery pages. Each battery broadcast goes through setBattery_Info, which fills the shared
 * ConstantData.btInfo_Data that the pager's fragments read, and the adapter is then rebuilt so the
 * pages redraw. Back opens the exit screen instead of returning.
 */
package com.jalbevik.globle.fast.battery.charger.collage;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.jalbevik.globle.fast.battery.charger.collage.data.ConstantData;
import com.jalbevik.globle.fast.battery.charger.collage.viewpagerdemo.CirclePageIndicator;
import com.jalbevik.globle.fast.battery.charger.collage.viewpagerdemo.MyFragmentPagerAdapter;

/**
 * The launcher and Battery tab: the battery level, the two battery pages and the tab bar. It
 * stores the screen size class and starts the battery service.
 */
public class MainActivity extends FragmentActivity {

	private TextView txtlevel;
	private ViewPager pager;
	private SharedPreferences preferences;
	private SharedPreferences.Editor editor;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bt_main);

		preferences = PreferenceManager.getDefaultSharedPreferences(this);
		editor = preferences.edit();
		// Masking screenLayout keeps only the size bits, for example 2 on a normal-size screen.
		// The value is kept both in the static field and under "devicesize_flag" in preferences.
		ConstantData.devicesize_flag = getResources().getConfiguration().screenLayout
				& Configuration.SCREENLAYOUT_SIZE_MASK;
		editor.putInt("devicesize_flag", ConstantData.devicesize_flag);
		editor.commit();
		ConstantData.connectToBatteryService(this);

		txtlevel = (TextView) findViewById(R.id.txtlevel);
		pager = (ViewPager) findViewById(R.id.pager);
		Tab_Bar.wire(this, R.id.llBattery);

		// The sticky battery state fills btInfo_Data before the pages are built; the receiver
		// keeps it current.
		Intent battery = registerReceiver(mBatteryReceiver, new IntentFilter(
				Intent.ACTION_BATTERY_CHANGED));
		// registerReceiver returns null when no sticky battery state exists; the pages are then
		// built from whatever btInfo_Data already holds.
		if (battery != null) {
			setBattery_Info(battery);
		}
		// The indicator is attached after the adapter is set, because its onDraw draws nothing
		// while the pager has no adapter.
		pager.setAdapter(new MyFragmentPagerAdapter(getSupportFragmentManager(), this));
		((CirclePageIndicator) findViewById(R.id.indicator)).setViewPager(pager);

		findViewById(R.id.btnoptimize).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(MainActivity.this, Optimize_screen.class));
			}
		});
		findViewById(R.id.btnsetting).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(MainActivity.this, Setting_Activity.class));
			}
		});
	}

	/**
	 * Copies every field of a battery broadcast into the shared btInfo_Data and shows the integer
	 * percent. Missing extras fall back to 0, scale falls back to 100 and technology to null.
	 * Level 76 of 100 shows "76%".
	 */
	private void setBattery_Info(Intent intent) {
		ConstantData.btInfo_Data.setHealth(intent.getIntExtra("health", 0));
		ConstantData.btInfo_Data.setLevel(intent.getIntExtra("level", 0));
		ConstantData.btInfo_Data.setPlugged(intent.getIntExtra("plugged", 0));
		ConstantData.btInfo_Data.setScale(intent.getIntExtra("scale", 100));
		ConstantData.btInfo_Data.setStatus(intent.getIntExtra("status", 0));
		ConstantData.btInfo_Data.setTechnology(intent.getStringExtra("technology"));
		ConstantData.btInfo_Data.setTemperature(intent.getIntExtra("temperature", 0));
		ConstantData.btInfo_Data.setVoltage(intent.getIntExtra("voltage", 0));
		txtlevel.setText(ConstantData.btInfo_Data.getLevel() * 100
				/ ConstantData.btInfo_Data.getScale() + "%");
	}

	private BroadcastReceiver mBatteryReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			setBattery_Info(intent);
			// Rebuild the pages so they show the new battery data, on the page being viewed
			int page = pager.getCurrentItem();
			// Setting an adapter puts the pager back on its first page, which is why the index is
			// read before and reapplied without smooth scrolling.
			pager.setAdapter(new MyFragmentPagerAdapter(getSupportFragmentManager(),
					MainActivity.this));
			pager.setCurrentItem(page, false);
		}
	};

	@Override
	protected void onDestroy() {
		unregisterReceiver(mBatteryReceiver);
		super.onDestroy();
	}

	@Override
	public void onBackPressed() {
		// Finishing here removes this screen, so leaving Activity_Exit does not come back to it.
		startActivity(new Intent(this, Activity_Exit.class));
		finish();
	}
}
