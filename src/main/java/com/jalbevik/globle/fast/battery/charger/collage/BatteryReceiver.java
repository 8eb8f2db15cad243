/*
 * Forwards every broadcast it receives to ConstantData.connectToBatteryService, passing along the
 * receiving context.
 */
package com.jalbevik.globle.fast.battery.charger.collage;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.jalbevik.globle.fast.battery.charger.collage.data.ConstantData;

public class BatteryReceiver extends BroadcastReceiver {
	
	@Override
	public void onReceive(Context context, Intent intent) {
		
		ConstantData.connectToBatteryService(context);
	}
	
}
