/*
 * Drives BatteryService through battery broadcasts sent by TestHost and checks what the device
 * would see: the ongoing status notification, MainActivity started when the charger goes in, the
 * charging sound, and BatteryReceiver starting the service. setUp clears the service's static
 * flags, counts every sound MediaPlayer loads and keeps each player's shadow, then creates the
 * service so it receives the broadcasts each test sends. Preferences written before a broadcast
 * take effect on that broadcast, as the notification test shows by switching the notification off
 * and sending one more state.
 */
package com.jalbevik.globle.fast.battery.charger.collage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Looper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class BatteryServiceTest {
	private static final int DISCHARGING = BatteryManager.BATTERY_STATUS_DISCHARGING;
	private static final int CHARGING = BatteryManager.BATTERY_STATUS_CHARGING;

	private ShadowApplication app;
	private final AtomicInteger soundsLoaded = new AtomicInteger();
	private final List<ShadowMediaPlayer> players = new ArrayList<ShadowMediaPlayer>();

	@Before
	public void setUp() {
		// The static flags are not tied to one service instance, so they are cleared before each
		// new service is created.
		BatteryService.plug_flag = false;
		BatteryService.back_flag = false;
		app = shadowOf(RuntimeEnvironment.getApplication());
		// The device's part: the media that MediaPlayer plays.
		ShadowMediaPlayer.setMediaInfoProvider(source -> {
			soundsLoaded.incrementAndGet();
			// Each sound lasts 300 ms with no preparation delay, so the one-second idle in
			// pluggingInOpensTheAppWithTheSound outlasts every sound played.
			return new ShadowMediaPlayer.MediaInfo(300, 0);
		});
		// Every MediaPlayer created is kept so a test can check afterwards that all of them
		// reached END.
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
		Robolectric.buildService(BatteryService.class).create();
	}

	@Test
	public void postsTheStatusNotificationAndCancelsItWhenOff() {
		TestHost.prefs().edit().putInt("mode", 2).putBoolean("modeflag", true).commit();
		TestHost.sendBattery(57, DISCHARGING, 0);
		NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.NOTIFICATION_SERVICE);
		// 10000 is the id the status notification is posted under; mode 2 with modeflag true gives
		// the Sleep Mode text checked next.
		Notification notification = shadowOf(manager).getNotification(10000);
		assertEquals("Battery Status 57%", shadowOf(notification).getContentTitle().toString());
		assertEquals(" Sleep Mode: On", shadowOf(notification).getContentText().toString());
		// The icon follows the level: 57 percent gives battery_digit_blue_57.
		assertEquals(R.drawable.battery_digit_blue_57, notification.icon);
		assertTrue((notification.flags & Notification.FLAG_ONGOING_EVENT) != 0);

		TestHost.prefs().edit().putBoolean("Battery_Status_Notification", false).commit();
		TestHost.sendBattery(56, DISCHARGING, 0);
		assertNull(shadowOf(manager).getNotification(10000));
	}

	@Test
	public void pluggingInOpensTheAppWithTheSound() {
		TestHost.sendBattery(40, DISCHARGING, 0);
		// Two discharging states come before the charger, and neither of them opens anything.
		TestHost.sendBattery(40, DISCHARGING, 0);
		assertNull(app.getNextStartedActivity());
		TestHost.sendBattery(41, CHARGING, BatteryManager.BATTERY_PLUGGED_AC);
		Intent started = app.getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
		assertEquals(1, soundsLoaded.get());
		// A second charging state while still plugged starts no activity and loads no new sound.
		TestHost.sendBattery(42, CHARGING, BatteryManager.BATTERY_PLUGGED_AC);
		assertNull(app.getNextStartedActivity());
		assertEquals(1, soundsLoaded.get());
		// Plugged in again while the first sound plays: each player is released when its own
		// sound ends.
		TestHost.sendBattery(40, DISCHARGING, 0);
		TestHost.sendBattery(41, CHARGING, BatteryManager.BATTERY_PLUGGED_AC);
		assertEquals(2, soundsLoaded.get());
		// One second of main-looper time is past the 300 ms of each sound, so both players must
		// have ended by now.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		for (ShadowMediaPlayer player : players) {
			assertEquals(ShadowMediaPlayer.State.END, player.getState());
		}
	}

	@Test
	public void nothingOpensWhenStartOnChargingIsOff() {
		TestHost.prefs().edit().putBoolean("Start_App_on_Charging", false).commit();
		TestHost.sendBattery(40, DISCHARGING, 0);
		TestHost.sendBattery(40, DISCHARGING, 0);
		TestHost.sendBattery(41, CHARGING, BatteryManager.BATTERY_PLUGGED_AC);
		assertNull(app.getNextStartedActivity());
		assertEquals(0, soundsLoaded.get());
	}

	@Test
	public void receiverStartsTheServiceUnlessItRuns() {
		// With isRunning false the receiver starts the service; with it true, as below, the next
		// broadcast starts nothing.
		BatteryService.isRunning = false;
		new BatteryReceiver().onReceive(RuntimeEnvironment.getApplication(),
				new Intent(Intent.ACTION_BOOT_COMPLETED));
		assertEquals(BatteryService.class.getName(),
				app.getNextStartedService().getComponent().getClassName());
		BatteryService.isRunning = true;
		new BatteryReceiver().onReceive(RuntimeEnvironment.getApplication(),
				new Intent(Intent.ACTION_POWER_CONNECTED));
		assertNull(app.getNextStartedService());
	}
}
