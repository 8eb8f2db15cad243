/*
 * Fills one of two battery pages inside a pager, choosing the layout from the "current_page"
 * argument: page 1 shows estimated hours of standby, talk, internet, music and video use, and page
 * 2 shows health, charge, temperature, voltage, technology, status and plug source. Values come
 * from static fields and lookup tables in ConstantData, plus a JSON string saved under
 * "battery_details" in default shared preferences that Gson turns into a Battery_Info. A
 * constructor or onCreate reads the preferences and onCreate reads the page number, so both must
 * run before onCreateView, as the fragment lifecycle ensures. Depending on
 * ConstantData.devicesize_flag, rows get extra padding and bigger text.
 */
package com.jalbevik.globle.fast.battery.charger.collage.viewpagerdemo;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalbevik.globle.fast.battery.charger.collage.R;
import com.jalbevik.globle.fast.battery.charger.collage.data.Battery_Info;
import com.jalbevik.globle.fast.battery.charger.collage.data.ConstantData;
import com.google.gson.Gson;

public class MyFragment extends Fragment {
	Activity activity;
	private SharedPreferences preferences;
	private SharedPreferences.Editor editor;
	private Gson gson;
	/**
	 * Raw JSON of the saved details; while it stays empty, onCreateView skips every Gson step and
	 * every use of the saved figures.
	 */
	private String strbattery_details = "";

	/**
	 * 1 or 2, picking which layout onCreateView builds; any other value leaves that method
	 * returning null.
	 */
	private int mCurrentPage;
	/**
	 * Parsed again from strbattery_details each time a view is built, so it holds nothing between
	 * views that matters.
	 */
	private Battery_Info get_battery_details;
	/**
	 * Charge level read while building page 1; page 2 uses a local variable of the same name, so
	 * this field is never set there.
	 */
	private int intLevel;

	/**
	 * The system calls this one when it recreates the fragment, so activity, preferences and gson
	 * are still unset when onCreate runs.
	 */
	public MyFragment() {

	}

	/**
	 * The saved details are read once, here, or in onCreate for a page that the system recreated.
	 * Later changes to "battery_details" are not seen by this instance, and an absent key yields
	 * the empty string.
	 */
	public MyFragment(Activity activity) {
		this.activity = activity;
		preferences = PreferenceManager.getDefaultSharedPreferences(activity);
		editor = preferences.edit();
		strbattery_details = preferences.getString("battery_details", "");
		gson = new Gson();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A page that the system recreated came through the no-argument constructor, so it reads
		// here what the other constructor reads.
		if (activity == null) {
			activity = getActivity();
			preferences = PreferenceManager.getDefaultSharedPreferences(activity);
			strbattery_details = preferences.getString("battery_details", "");
			gson = new Gson();
		}
		// A missing key gives page 1; getArguments() has to return a Bundle here, which
		// MyFragmentPagerAdapter provides by setting one on every fragment it builds.
		mCurrentPage = getArguments().getInt("current_page", 1);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		LinearLayout llstandby, llphone, llnetwork, llmusic, llvideo;
		TextView lblstandby, lblphone, lblNetwork, lblmusic, lblvideo;
		TextView txtstandby, txtphone, txtNetwork, txtMusic, txtVideo;

		LinearLayout llhealth, llcurrentbattery, lltempture, llvoltage,
				lltechnology, llstatus, llplugged;
		ImageView imgstatus;
		TextView lblhealth, lblcurrentbattery, lbltemperature, lblvoltage,
				lbltechonlogy, lblstatus, lblplugged;
		TextView txthealth, txtcrntbattery, txttemperature, txtvoltage,
				txttechonlogy, txtstatus, txtplugged;
		int Videodisplay, Networkdisplay;

		// Stays null when mCurrentPage is neither 1 nor 2, and that null is what the method
		// returns.
		View v = null;
		if (mCurrentPage == 1) {
			v = inflater.inflate(R.layout.betteryinfo, container, false);

			llstandby = (LinearLayout) v.findViewById(R.id.llstandby);
			llphone = (LinearLayout) v.findViewById(R.id.llphone);
			llnetwork = (LinearLayout) v.findViewById(R.id.llnetwork);
			llmusic = (LinearLayout) v.findViewById(R.id.llmusic);
			llvideo = (LinearLayout) v.findViewById(R.id.llvideo);

			lblstandby = (TextView) v.findViewById(R.id.lblstandby);
			lblphone = (TextView) v.findViewById(R.id.lblphone);
			lblNetwork = (TextView) v.findViewById(R.id.lblNetwork);
			lblmusic = (TextView) v.findViewById(R.id.lblmusic);
			lblvideo = (TextView) v.findViewById(R.id.lblvideo);

			txtstandby = (TextView) v.findViewById(R.id.txtstandby);
			txtphone = (TextView) v.findViewById(R.id.txtphone);
			txtNetwork = (TextView) v.findViewById(R.id.txtNetwork);
			txtMusic = (TextView) v.findViewById(R.id.txtMusic);
			txtVideo = (TextView) v.findViewById(R.id.txtVideo);

			// Size classes: above 2 adds 10 px above and below each row, and only above 3 also
			// enlarges the text, so the larger text never comes without the padding.
			if (ConstantData.devicesize_flag > 2) {
				llstandby.setPadding(0, 10, 0, 10);
				llphone.setPadding(0, 10, 0, 10);
				llnetwork.setPadding(0, 10, 0, 10);
				llmusic.setPadding(0, 10, 0, 10);
				llvideo.setPadding(0, 10, 0, 10);

				if (ConstantData.devicesize_flag > 3) {
					// getDimension already returns pixels for the current screen, so the unit is
					// given as PX to keep the size from being scaled a second time.
					lblstandby.setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.getResources()
							.getDimension(R.dimen.text18size));
					lblphone.setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.getResources()
							.getDimension(R.dimen.text18size));
					lblNetwork.setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.getResources()
							.getDimension(R.dimen.text18size));
					lblmusic.setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.getResources()
							.getDimension(R.dimen.text18size));
					lblvideo.setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.getResources()
							.getDimension(R.dimen.text18size));

					/** Text View */
					txtstandby.setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.getResources()
							.getDimension(R.dimen.text18size));
					txtphone.setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.getResources()
							.getDimension(R.dimen.text18size));
					txtNetwork.setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.getResources()
							.getDimension(R.dimen.text18size));
					txtMusic.setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.getResources()
							.getDimension(R.dimen.text18size));
					txtVideo.setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.getResources()
							.getDimension(R.dimen.text18size));
				}
			}

			// Each estimate is the stored full-charge hours scaled by the current level with
			// integer division: standbytime "300" at level 45 gives 300*45/100 = 135 h, while "10"
			// at 45 gives 4 h; parseInt throws if any value is not a whole number.
			if (ConstantData.standbytime != null) {
				Log.e("ConstantData.standbytime", "" + ConstantData.standbytime);
				// The level comes from ConstantData.btInfo_Data when the view is built, so the
				// estimate follows the charge known at that moment.
				intLevel = ConstantData.btInfo_Data.getLevel();
				Log.e("intLevel", "" + intLevel);
				txtstandby.setText(String.valueOf(Integer
						.parseInt(ConstantData.standbytime) * intLevel / 100)
						+ " h");
				txtphone.setText(String.valueOf(Integer.parseInt(ConstantData.talktime)
						* intLevel / 100)
						+ " h");
				txtNetwork.setText(String
						.valueOf(Integer.parseInt(ConstantData.internet) * intLevel
								/ 100)
						+ " h");
				txtMusic.setText(String
						.valueOf(Integer.parseInt(ConstantData.music) * intLevel / 100)
						+ " h");
				Videodisplay = Integer.parseInt(ConstantData.video) * intLevel / 100;
				Log.e("Videodisplay", "" + ConstantData.video);
				Log.e("intLevel", "" + intLevel);
				txtVideo.setText(String.valueOf(Videodisplay) + " h");

			}
			// Runs after the block above and overwrites all five texts when saved details exist,
			// so the saved figures win over ConstantData; if neither source is present the texts
			// keep their layout values.
			if (!strbattery_details.equalsIgnoreCase("")) {
				// Parsed from the string captured when the fragment was set up, not from the
				// current preferences.
				get_battery_details = gson.fromJson(strbattery_details,
						Battery_Info.class);

				intLevel = ConstantData.btInfo_Data.getLevel();
				Log.e("intLevel", "" + intLevel);
				txtstandby.setText(String.valueOf(Integer
						.parseInt(get_battery_details.getStandbytime())
						* intLevel / 100)
						+ " h");
				txtphone.setText(String.valueOf(Integer
						.parseInt(get_battery_details.getTalktime())
						* intLevel / 100)
						+ " h");

				Networkdisplay = Integer.parseInt(get_battery_details
						.getInternet())
						* intLevel / 100;

				txtNetwork.setText(String
						.valueOf(Networkdisplay) + " h");
				txtMusic.setText(String.valueOf(
						Integer.parseInt(get_battery_details.getMusic())
								* intLevel / 100)
						+ " h");
				Videodisplay = Integer.parseInt(get_battery_details.getVideo())
						* intLevel / 100;
				Log.e("Videodisplay", "" + ConstantData.video);
				Log.e("intLevel", "" + intLevel);
				txtVideo.setText(String.valueOf(Videodisplay) + " h");

			}

		}

		if (mCurrentPage == 2) {
			v = inflater.inflate(R.layout.betterystatus, container, false);

			llhealth = (LinearLayout) v.findViewById(R.id.llhealth);
			llcurrentbattery = (LinearLayout) v
					.findViewById(R.id.llcurrentbattery);
			lltempture = (LinearLayout) v.findViewById(R.id.lltempture);
			llvoltage = (LinearLayout) v.findViewById(R.id.llvoltage);
			lltechnology = (LinearLayout) v.findViewById(R.id.lltechnology);
			llstatus = (LinearLayout) v.findViewById(R.id.llstatus);
			llplugged = (LinearLayout) v.findViewById(R.id.llplugged);
			imgstatus = (ImageView) v.findViewById(R.id.imgstatus);
			lblhealth = (TextView) v.findViewById(R.id.lblhealth);
			lblcurrentbattery = (TextView) v
					.findViewById(R.id.lblcurrentbattery);
			lbltemperature = (TextView) v.findViewById(R.id.lbltemperature);
			lblvoltage = (TextView) v.findViewById(R.id.lblvoltage);
			lbltechonlogy = (TextView) v.findViewById(R.id.lbltechonlogy);
			lblstatus = (TextView) v.findViewById(R.id.lblstatus);
			lblplugged = (TextView) v.findViewById(R.id.lblplugged);

			txthealth = (TextView) v.findViewById(R.id.txthealth);
			txtcrntbattery = (TextView) v.findViewById(R.id.txtcrntbattery);
			txttemperature = (TextView) v.findViewById(R.id.txttemperature);
			txtvoltage = (TextView) v.findViewById(R.id.txtvoltage);
			txttechonlogy = (TextView) v.findViewById(R.id.txttechonlogy);
			txtstatus = (TextView) v.findViewById(R.id.txtstatus);
			txtplugged = (TextView) v.findViewById(R.id.txtplugged);

			// Same thresholds as page 1, applied to the seven status rows.
			if (ConstantData.devicesize_flag > 2) {
				llhealth.setPadding(0, 10, 0, 10);
				llcurrentbattery.setPadding(0, 10, 0, 10);
				lltempture.setPadding(0, 10, 0, 10);
				llvoltage.setPadding(0, 10, 0, 10);
				lltechnology.setPadding(0, 10, 0, 10);
				llstatus.setPadding(0, 10, 0, 10);
				llplugged.setPadding(0, 10, 0, 10);

				if (ConstantData.devicesize_flag > 3) {
					lblhealth.setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.getResources()
							.getDimension(R.dimen.text18size));
					lblcurrentbattery.setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.getResources()
							.getDimension(R.dimen.text18size));
					lbltemperature.setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.getResources()
							.getDimension(R.dimen.text18size));
					lblvoltage.setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.getResources()
							.getDimension(R.dimen.text18size));
					lbltechonlogy.setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.getResources()
							.getDimension(R.dimen.text18size));
					lblstatus.setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.getResources()
							.getDimension(R.dimen.text18size));
					lblplugged.setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.getResources()
							.getDimension(R.dimen.text18size));

					/** Text View */
					txthealth.setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.getResources()
							.getDimension(R.dimen.text18size));
					txtcrntbattery.setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.getResources()
							.getDimension(R.dimen.text18size));
					txttemperature.setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.getResources()
							.getDimension(R.dimen.text18size));
					txtvoltage.setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.getResources()
							.getDimension(R.dimen.text18size));
					txttechonlogy.setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.getResources()
							.getDimension(R.dimen.text18size));
					txtstatus.setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.getResources()
							.getDimension(R.dimen.text18size));
					txtplugged.setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.getResources()
							.getDimension(R.dimen.text18size));
				}
			}

			String strhealth, strTemperature, strtvoltage, strtechonlogy, strstatus, strplugged;
			// The tables are keyed by the numeric reading turned into text, so a health value of 2
			// looks up the key "2".
			strhealth = ConstantData.bat_health_hashTable.get(""
					+ ConstantData.btInfo_Data.getHealth());
			// Divided by 10f so a reading of 325 shows as "32.5℃" instead of being truncated by
			// integer division.
			strTemperature = String.valueOf(ConstantData.btInfo_Data
					.getTemperature() / 10f) + "℃";
			strtvoltage = String.valueOf(ConstantData.btInfo_Data.getVoltage()) + "mV";

			strtechonlogy = ConstantData.btInfo_Data.getTechnology();
			// Local copy that shadows the field; page 2 never updates the field.
			int intLevel = ConstantData.btInfo_Data.getLevel();
			strstatus = ConstantData.bat_status_hashTable.get(""
					+ ConstantData.btInfo_Data.getStatus());

			// The two branches differ only in the icon; every text they set is the same.
			if (strstatus.equalsIgnoreCase("CHARGING")
					|| strstatus.equalsIgnoreCase("FULL")) {
				imgstatus.setImageResource(R.drawable.status_charge_icon);
				strplugged = ConstantData.bat_plugged_hashTable.get(""
						+ ConstantData.btInfo_Data.getPlugged());
				// Charge text falls through three sources, each later one replacing the earlier:
				// this placeholder, then ConstantData.batterymAH, then the saved capacity; 3000 at
				// level 50 shows "1500mAH".
				txtcrntbattery.setText("Unknown mAH");
				if (ConstantData.batterymAH != null) {
					txtcrntbattery.setText(String.valueOf(Integer
							.parseInt(ConstantData.batterymAH) * intLevel / 100)
							+ "mAH");
				}
				if (!strbattery_details.equalsIgnoreCase("")) {
					get_battery_details = gson.fromJson(strbattery_details,
							Battery_Info.class);
					txtcrntbattery
							.setText(String.valueOf(Integer
									.parseInt(get_battery_details
											.getBatterymAH())
									* intLevel / 100)
									+ "mAH");

				}
				txthealth.setText(strhealth);
				txttemperature.setText(strTemperature);
				txtvoltage.setText(strtvoltage);
				txttechonlogy.setText(strtechonlogy);
				txtstatus.setText(strstatus);
				txtplugged.setText(strplugged);
			} else {
				// Non-charging icon; everything below mirrors the charging branch.
				imgstatus.setImageResource(R.drawable.status_uncharge_icon);

				strplugged = ConstantData.bat_plugged_hashTable.get(""
						+ ConstantData.btInfo_Data.getPlugged());
				txtcrntbattery.setText("Unknown mAH");
				if (ConstantData.batterymAH != null) {
					txtcrntbattery.setText(String.valueOf(Integer
							.parseInt(ConstantData.batterymAH) * intLevel / 100)
							+ "mAH");
				}
				if (!strbattery_details.equalsIgnoreCase("")) {
					get_battery_details = gson.fromJson(strbattery_details,
							Battery_Info.class);
					txtcrntbattery
							.setText(String.valueOf(Integer
									.parseInt(get_battery_details
											.getBatterymAH())
									* intLevel / 100)
									+ "mAH");

				}
				txthealth.setText(strhealth);
				txttemperature.setText(strTemperature);
				txtvoltage.setText(strtvoltage);
				txttechonlogy.setText(strtechonlogy);
				txtstatus.setText(strstatus);
				txtplugged.setText(strplugged);
			}
		}
		return v;
	}
}
