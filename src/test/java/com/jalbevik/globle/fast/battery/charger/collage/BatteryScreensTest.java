/*
 * Robolectric tests of the Details and Charge screens and of the home-screen widget, driven by
 * battery broadcasts from TestHost.sendBattery and checked through the texts the screens show. The
 * order of sending and building matters. Details is built after the broadcast, so its pages read
 * the battery at creation. Charge is built first, so its texts must come from the broadcast that
 * follows.
 */
package com.jalbevik.globle.fast.battery.charger.collage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.BatteryManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RemoteViews;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAppWidgetManager;

@RunWith(RobolectricTestRunner.class)
public class BatteryScreensTest {

	/**
	 * Reads the text of the view with the given id below root; the cast fails if that view is not
	 * a TextView.
	 */
	private static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	@Test
	public void detailsShowBothPagesOfTheBattery() {
		// At level 50 each expected figure is half of ConstantData's full-charge value: 300 h
		// becomes 150 h and 2600 mAh becomes 1300mAH.
		TestHost.sendBattery(50, BatteryManager.BATTERY_STATUS_CHARGING,
				BatteryManager.BATTERY_PLUGGED_USB);
		Activity activity = Robolectric.buildActivity(Details_Activity.class).setup().get();
		TestHost.idle();
		ViewPager pager = (ViewPager) activity.findViewById(R.id.pager);
		assertEquals("150 h", text(pager, R.id.txtstandby));
		assertEquals("7 h", text(pager, R.id.txtphone));
		assertEquals("4 h", text(pager, R.id.txtNetwork));
		assertEquals("20 h", text(pager, R.id.txtMusic));
		assertEquals("5 h", text(pager, R.id.txtVideo));
		assertEquals("GOOD", text(pager, R.id.txthealth));
		assertEquals("1300mAH", text(pager, R.id.txtcrntbattery));
		assertEquals("31.2℃", text(pager, R.id.txttemperature));
		assertEquals("4100mV", text(pager, R.id.txtvoltage));
		assertEquals("Li-ion", text(pager, R.id.txttechonlogy));
		assertEquals("CHARGING", text(pager, R.id.txtstatus));
		assertEquals("USB", text(pager, R.id.txtplugged));
		TestHost.checkSecondPage(activity);
	}

	@Test
	public void chargeShowsTheStateOfTheBattery() {
		Activity activity = Robolectric.buildActivity(Charge_Activity.class).setup().get();
		TestHost.sendBattery(88, BatteryManager.BATTERY_STATUS_FULL,
				BatteryManager.BATTERY_PLUGGED_AC);
		assertEquals("88%", text(activity.getWindow().getDecorView(), R.id.txtchargelevel));
		assertEquals("FULL", text(activity.getWindow().getDecorView(), R.id.txtchargestatus));
		assertEquals("AC", text(activity.getWindow().getDecorView(), R.id.txtchargeplugged));
		// Tapping another tab must start that tab's screen and finish this one, as Tab_Bar wires
		// it.
		activity.findViewById(R.id.llMode).performClick();
		assertEquals(Mode_Setting_List.class.getName(), shadowOf(activity)
				.getNextStartedActivity().getComponent().getClassName());
		assertTrue(activity.isFinishing());
	}

	/** The home screen's part, which the host leaves out: an update by provider reaches its widgets. */
	@Implements(AppWidgetManager.class)
	public static class HomeScreen extends ShadowAppWidgetManager {
		/**
		 * Forwards an update addressed by provider to every widget id created for that provider,
		 * so getViewFor returns the views the service pushed.
		 */
		@Implementation
		protected void updateAppWidget(ComponentName provider, RemoteViews views) {
			updateAppWidget(getAppWidgetIds(provider), views);
		}
	}

	@Test
	@Config(shadows = HomeScreen.class)
	public void widgetShowsThePercentAndOpensTheApp() {
		ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(RuntimeEnvironment
				.getApplication()));
		// Registers one widget of the provider with its layout and returns the widget's id.
		int widgetId = widgets.createWidget(WidgetBatteryProvider.class, R.layout.widget_battery_layout);
		// An update broadcast to the provider must start widget_Battery_Service, which the
		// started-service queue confirms.
		new WidgetBatteryProvider().onReceive(RuntimeEnvironment.getApplication(),
				new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE));
		Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		assertEquals(widget_Battery_Service.class.getName(), service.getComponent().getClassName());

		// Robolectric records started services without running them, so the service is created by
		// hand to register its receiver.
		Robolectric.buildService(widget_Battery_Service.class).create();
		TestHost.sendBattery(42, BatteryManager.BATTERY_STATUS_DISCHARGING, 0);
		View widget = widgets.getViewFor(widgetId);
		assertEquals("42%", text(widget, R.id.txtbattery_text));
		// The tap intent is built again and checked after one more update: it must still be live
		// and immutable, so later updates neither cancel nor change it.
		PendingIntent tap = WidgetBatteryProvider.buildButtonPendingIntent_activity(
				RuntimeEnvironment.getApplication());
		TestHost.sendBattery(41, BatteryManager.BATTERY_STATUS_DISCHARGING, 0);
		assertFalse(shadowOf(tap).isCanceled());
		assertTrue(tap.isImmutable());
		// Clicking the percent text fires the pending intent, which must open MainActivity.
		widget.findViewById(R.id.txtbattery_text).performClick();
		assertEquals(MainActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication())
				.getNextStartedActivity().getComponent().getClassName());
	}
}
