/*
 * Runs a battery receiver for the whole life of the service: it is registered in onCreate and
 * removed in onDestroy. Because the battery broadcast is sticky, the receiver fires once at
 * registration with the current state. Each call builds fresh RemoteViews with the percent text, a
 * bitmap bar for the level and a tap action from WidgetBatteryProvider, then hands them to
 * WidgetBatteryProvider.pushWidgetUpdate.
 */
package com.jalbevik.globle.fast.battery.charger.collage;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.IBinder;
import android.widget.RemoteViews;

/**
 * Keeps the home-screen widget current: on each battery change it shows the percent and a bar
 * filled in proportion to the level.
 */
public class widget_Battery_Service extends Service {

	@Override
	public IBinder onBind(Intent intent) {
		// Binding is not supported; the service is only started.
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		registerReceiver(mBatwidgetReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
	}

	private BroadcastReceiver mBatwidgetReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			int percent = intent.getIntExtra("level", 0) * 100 / intent.getIntExtra("scale", 100);
			RemoteViews remoteViews = new RemoteViews(context.getPackageName(),
					R.layout.widget_battery_layout);
			remoteViews.setTextViewText(R.id.txtbattery_text, percent + "%");
			// The same 112 x 60 bitmap as the provider's, filled from the left up to the level.
			Bitmap bitmap = Bitmap.createBitmap(112, 60, Bitmap.Config.ARGB_8888);
			Paint paint = new Paint();
			paint.setColor(context.getResources().getColor(R.color.widgetcolor));
			// The bar width is 112 * percent / 100 with integer division: 42% fills 47 of 112
			// pixels, and 0% draws nothing.
			new Canvas(bitmap).drawRect(0, 0, 112 * percent / 100, 60, paint);
			remoteViews.setImageViewBitmap(R.id.imgfill, bitmap);
			remoteViews.setOnClickPendingIntent(R.id.txtbattery_text,
					WidgetBatteryProvider.buildButtonPendingIntent_activity(context));
			WidgetBatteryProvider.pushWidgetUpdate(context, remoteViews);
		}
	};

	@Override
	public void onDestroy() {
		unregisterReceiver(mBatwidgetReceiver);
		super.onDestroy();
	}
}
