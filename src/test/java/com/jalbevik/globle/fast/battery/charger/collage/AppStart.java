/*
 * Robolectric run that starts the manifest's launcher activity with a battery state already in
 * place, renders the window to a PNG, and prints every visible text. The battery intent is sent
 * sticky before the activity exists, so an activity that registers for battery changes gets it at
 * once. printTexts then walks the view tree depth first.
 */
package com.jalbevik.globle.fast.battery.charger.collage;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.BatteryManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app as its host does: the launcher intent of the manifest opens its activity, whose
 * screen is written to target/main-screen.png and whose texts are printed. Run it with
 * mvn test -Dtest=AppStart; the plain test run leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

	@Test
	public void start() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		// The device's part: a battery state, as a phone always has one.
		Intent battery = new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", 76)
				.putExtra("scale", 100).putExtra("status", BatteryManager.BATTERY_STATUS_DISCHARGING)
				.putExtra("health", BatteryManager.BATTERY_HEALTH_GOOD).putExtra("plugged", 0)
				.putExtra("technology", "Li-ion").putExtra("temperature", 301)
				.putExtra("voltage", 4012);
		// Sticky, so the system keeps this intent and hands it to any receiver registered later.
		context.sendStickyBroadcast(battery);
		// The launcher intent is read from the manifest instead of naming a class, so the run
		// follows whichever activity the manifest marks.
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(
				context.getPackageName());
		// setup runs create, start, resume and making the window visible, so the decor view has
		// been laid out before it is drawn.
		Activity activity = Robolectric.buildActivity(
				Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class),
				launch).setup().get();
		// Runs the work posted to the main looper during start-up before the screen is drawn.
		shadowOf(activity.getMainLooper()).idle();
		View screen = activity.getWindow().getDecorView();
		// The bitmap takes the decor view's laid-out size; the NATIVE graphics mode makes draw
		// produce real pixels.
		Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(),
				Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream("target/main-screen.png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Started " + launch.getComponent().getShortClassName()
				+ "; screen written to target/main-screen.png");
		printTexts(screen);
	}

	/**
	 * Prints a TextView only when it and all its parents are visible and it has text, then
	 * recurses into the children of a ViewGroup in order.
	 */
	private static void printTexts(View view) {
		if (view instanceof TextView && view.isShown()
				&& ((TextView) view).getText().length() > 0) {
			System.out.println("  " + ((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				printTexts(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
