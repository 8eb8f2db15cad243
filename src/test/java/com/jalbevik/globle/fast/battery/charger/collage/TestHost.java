package com.jalbevik.globle.fast.battery.charger.collage;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;

import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;

/** The device's part in the tests: battery broadcasts, preferences, and time for the app's threads. */
final class TestHost {

	static Intent battery(int level, int status, int plugged) {
		return new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", level)
				.putExtra("scale", 100).putExtra("status", status).putExtra("plugged", plugged)
				.putExtra("health", 2).putExtra("technology", "Li-ion")
				.putExtra("temperature", 312).putExtra("voltage", 4100);
	}

	/** Sends a battery state as the device does: sticky, then delivered on the main looper. */
	static void sendBattery(int level, int status, int plugged) {
		RuntimeEnvironment.getApplication().sendStickyBroadcast(battery(level, status, plugged));
		idle();
	}

	static SharedPreferences prefs() {
		return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Runs the main looper while the app's background threads work, until done or 20 s pass. */
	static void waitFor(BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
			Thread.sleep(50);
			idle();
		}
		if (!done.getAsBoolean()) {
			throw new AssertionError("timed out");
		}
	}
}
