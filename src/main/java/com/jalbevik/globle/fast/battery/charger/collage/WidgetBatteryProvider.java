package com.jalbevik.globle.fast.battery.charger.collage;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.RemoteViews;

/**
 * This is the home screen battery widget, which starts and stops widget_Battery_Service.
 */
public class WidgetBatteryProvider extends AppWidgetProvider {


	RemoteViews remoteViews;
	private boolean serviceRunning = false;
	private Intent serviceIntent = null;

	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
		remoteViews = new RemoteViews(context.getPackageName(), R.layout.widget_battery_layout);
		// A 112 x 60 bitmap is filled with the widgetcolor resource and shown in imgfill.
		Bitmap bitmap = Bitmap.createBitmap(112, 60, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(context.getResources().getColor(R.color.widgetcolor));
		remoteViews.setImageViewBitmap(R.id.imgfill, bitmap);
		// Tapping the battery text opens MainActivity.
		remoteViews.setOnClickPendingIntent(R.id.txtbattery_text, buildButtonPendingIntent_activity(context));
		pushWidgetUpdate(context, remoteViews);
	}

	public static PendingIntent buildButtonPendingIntent_activity(Context context) {

		// open the main screen from the widget
		Intent intent = new Intent(context, MainActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// Request code 2 keeps this PendingIntent distinct from the broadcast one built with code
		// 0. Each update keeps the one that the widget holds, and nothing may change its intent.
		return PendingIntent.getActivity(context, 2, intent,
				PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
	}

	public static PendingIntent buildButtonPendingIntent(Context context) {

		// initiate widget update request
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_BATTERY_CHANGED);
		// FLAG_UPDATE_CURRENT keeps a matching existing PendingIntent and replaces its extras.
		return PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
	}

	public static void pushWidgetUpdate(Context context, RemoteViews remoteViews) {
		ComponentName myWidget = new ComponentName(context, WidgetBatteryProvider.class);
		AppWidgetManager manager = AppWidgetManager.getInstance(context);
		manager.updateAppWidget(myWidget, remoteViews);
	}

	@Override
	public void onReceive(Context context, Intent intent) {

		serviceIntent = new Intent(context, widget_Battery_Service.class);
		// The system makes a new receiver for each broadcast, so serviceRunning is always false
		// here: each broadcast starts the service (a running one stays as it is) before the base
		// class dispatches onUpdate, onEnabled or onDisabled, and onDisabled stops it.
		if (serviceRunning) {
			context.stopService(serviceIntent);
		} else {
			context.startService(serviceIntent);
		}

		serviceRunning = !serviceRunning;

		super.onReceive(context, intent);
	}

	@Override
	public void onEnabled(Context context) {
		if (serviceIntent == null) {
			serviceIntent = new Intent(context, widget_Battery_Service.class);
			context.startService(serviceIntent);
		}
		super.onEnabled(context);
	}

	@Override
	public void onDisabled(Context context) {
		if (serviceIntent != null) {
			context.stopService(serviceIntent);
			serviceIntent = null;
		}

		super.onDisabled(context);
	}
}
