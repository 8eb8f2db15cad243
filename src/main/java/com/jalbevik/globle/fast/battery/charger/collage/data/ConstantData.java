/*
 * Static fields and helpers shared by every screen for the life of the process: the latest battery
 * reading, the screen size class, the stand-by labels, the full-charge figures of a typical phone,
 * and the tables that turn battery codes into words. The static initializer fills the tables the
 * first time the class is used. values shares its positions with STANDBY_TIMEOUTS in
 * Advance_Customized_Mode, so the two must change together.
 */
package com.jalbevik.globle.fast.battery.charger.collage.data;

import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

import com.jalbevik.globle.fast.battery.charger.collage.BatteryService;

import java.util.Hashtable;

/**
 * State the screens share for the life of the process, the battery tables and figures, and a few
 * helpers.
 */
public class ConstantData {
	/** Filled from battery broadcasts, read by the pages and the optimize screen. */
	public static Battery_Info btInfo_Data = new Battery_Info();
	/** Screen size class: 1 small, 2 normal, 3 large, 4 xlarge. */
	public static int devicesize_flag = 0;
	public static int infocounter = 0;
	public static boolean advancebrighness = false;

	/** Stand-by (screen time-out) choices, in the order of the time-out dialog. */
	public static String[] values = { "15 seconds", "30 seconds", "1 minute", "2 minutes",
			"10 minutes", "30 minutes" };

	// Hours of each use on a full charge, and the capacity in mAh, of a typical phone.
	public static String standbytime = "300";
	public static String talktime = "14";
	public static String internet = "8";
	public static String music = "40";
	public static String video = "10";
	public static String batterymAH = "2600";

	/**
	 * Each table maps the string form of a BatteryManager code to the label that is shown; get
	 * returns null for any code that has no entry.
	 */
	public static Hashtable<String, String> bat_health_hashTable = new Hashtable<String, String>();
	public static Hashtable<String, String> bat_status_hashTable = new Hashtable<String, String>();
	public static Hashtable<String, String> bat_plugged_hashTable = new Hashtable<String, String>();

	static {
		bat_health_hashTable.put("1", "UNKNOWN");
		bat_health_hashTable.put("2", "GOOD");
		bat_health_hashTable.put("3", "OVERHEAT");
		bat_health_hashTable.put("4", "DEAD");
		bat_health_hashTable.put("5", "OVER VOLTAGE");
		bat_health_hashTable.put("6", "UNSPECIFIED FAILURE");
		bat_health_hashTable.put("7", "COLD");

		bat_status_hashTable.put("1", "UNKNOWN");
		bat_status_hashTable.put("2", "CHARGING");
		bat_status_hashTable.put("3", "DISCHARGING");
		bat_status_hashTable.put("4", "NOT CHARGING");
		bat_status_hashTable.put("5", "FULL");

		// Code 0 means no external power source, so it is shown as running on the battery.
		bat_plugged_hashTable.put("0", "BATTERY");
		bat_plugged_hashTable.put("1", "AC");
		bat_plugged_hashTable.put("2", "USB");
		bat_plugged_hashTable.put("4", "WIRELESS");
	}

	/**
	 * Skips the start while BatteryService.isRunning is true, so calling this from every
	 * MainActivity creation does not start the service again; the check depends on the service
	 * keeping that flag.
	 */
	public static void connectToBatteryService(Context context) {
		if (!BatteryService.isRunning) {
			context.startService(new Intent(context, BatteryService.class));
		}
	}

	/**
	 * Asks the TelephonyManager of the given context whether mobile data is currently enabled.
	 */
	public static boolean mobiledata_enable_disable(Context context) {
		TelephonyManager telephonyManager = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		return telephonyManager.isDataEnabled();
	}

	/**
	 * Switches mobile data through TelephonyManager.setDataEnabled, which the platform permits
	 * only to apps that hold the matching permission.
	 */
	public static void turnOnDataConnection(boolean ON, Context context) {
		TelephonyManager telephonyManager = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		telephonyManager.setDataEnabled(ON);
	}

	/** 1536 bytes give "1.5 KiB" with si false, 1500 give "1.5 kB" with si true. */
	public static String humanReadableByteCount(long bytes, boolean si) {
		// Values below one unit are returned as whole bytes: 999 with si true gives "999 B".
		int unit = si ? 1000 : 1024;
		if (bytes < unit) {
			return bytes + " B";
		}
		// exp is the largest power of the unit that fits in bytes: 5000000 with si true gives
		// log(5000000) / log(1000) = 2.23, so exp is 2, the prefix is "M" and the result is "5.0
		// MB". The largest long reaches exp 6, which is the last of the six prefixes.
		int exp = (int) (Math.log(bytes) / Math.log(unit));
		// The SI list starts with a lower-case k; the binary list adds an i, as in KiB.
		String pre = (si ? "kMGTPE" : "KMGTPE").charAt(exp - 1) + (si ? "" : "i");
		return String.format("%.1f %sB", bytes / Math.pow(unit, exp), pre);
	}
}
