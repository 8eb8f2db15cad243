/*
 * Shows the battery's percent, status and power source on the Charge tab through a receiver that
 * is registered in onCreate and removed in onDestroy. Because the battery broadcast is sticky,
 * registering delivers the current state at once, so the texts fill without waiting for a change.
 */
package com.jalbevik.globle.fast.battery.charger.collage;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.widget.TextView;

import com.jalbevik.globle.fast.battery.charger.collage.data.ConstantData;

/**
 * Charge tab: the battery's level, status and plug source, from each battery-changed broadcast.
 */
public class Charge_Activity extends Activity {

	private TextView txtchargelevel, txtchargestatus, txtchargeplugged;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bt_charge);
		txtchargelevel = (TextView) findViewById(R.id.txtchargelevel);
		txtchargestatus = (TextView) findViewById(R.id.txtchargestatus);
		txtchargeplugged = (TextView) findViewById(R.id.txtchargeplugged);
		Tab_Bar.wire(this, R.id.llCharge);
		registerReceiver(mBatchargeReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
	}

	private BroadcastReceiver mBatchargeReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Integer percent of level over scale: level 150 with scale 200 gives 75%. A broadcast
			// without a scale counts as 100.
			txtchargelevel.setText(intent.getIntExtra("level", 0) * 100
					/ intent.getIntExtra("scale", 100) + "%");
			// The tables are keyed by the code's string form, so the int code is made into a
			// string before the lookup.
			txtchargestatus.setText(ConstantData.bat_status_hashTable.get(""
					+ intent.getIntExtra("status", 0)));
			txtchargeplugged.setText(ConstantData.bat_plugged_hashTable.get(""
					+ intent.getIntExtra("plugged", 0)));
		}
	};

	@Override
	protected void onDestroy() {
		unregisterReceiver(mBatchargeReceiver);
		super.onDestroy();
	}
}
