/*
 * Lists the device's running app processes with their icon, label, last update time and size, lets
 * the user tick rows, and kills the background processes of the ticked packages. onCreate loads a
 * banner and an interstitial ad, wires header tabs that switch to sibling activities, and starts a
 * one-time load task. The Kill Selected button kills the ticked packages, then starts a second
 * load task that also sums cache sizes for a toast. Both tasks rebuild the shared insatl_app_list
 * off the main thread and query package sizes one at a time through a semaphore. Each then hands
 * that list to App_List_Adapter in onPostExecute, and the select-all image and row clicks flip the
 * kill flags kept in that same list.
 */
package com.jalbevik.globle.fast.battery.charger.collage;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
import android.content.Intent;
import android.content.pm.IPackageStatsObserver;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.content.pm.PackageStats;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.jalbevik.globle.fast.battery.charger.collage.data.ConstantData;
import com.jalbevik.globle.fast.battery.charger.collage.data.Installed_App_Data;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.Semaphore;

public class Task_Killer_Activity extends Activity {
	/**
	 * Refresh task started by Kill Selected; onBackPressed and onDestroy cancel it only if it is
	 * not already cancelled, then clear the reference.
	 */
	private WebserviceCall_get_all_running_apps task_get_all_running_apps;
	/**
	 * Initial load task started once from onCreate; its progress dialog is dismissed when the task
	 * finishes or the activity exits.
	 */
	private WebserviceCall_get_all_running_apps_Main task_get_all_running_apps_main;
	private ProgressDialog pDialog_get_all_running_apps_main,pDialog_get_all_running;
	private Handler handler;
	private ActivityManager activityManager;
	private PackageManager pm;
	/**
	 * Row list shared by every part of the screen: each load task replaces it in doInBackground,
	 * the adapter is built on it, and select-all and Kill Selected walk it to read or set each
	 * row's kill flag.
	 */
	private ArrayList<Installed_App_Data> insatl_app_list;
	private ListView lstdata;
	private App_List_Adapter app_adapter;
	private ImageView imgselectAll, imgbtnBattery, imgbtnCharge, imgbtnMode,
			imgbtnbatttery_Details;
	private TextView txtrunning, txtKill_Selected, txtSelect_All;
	private LinearLayout llBattery, llCharge, llMode, llbatttery_Details,
			llTask_Killer;
	public static Timer timer;
	public TimerTask timerTask;
	InterstitialAd mInterstitialAd;
	boolean adshow_task = true;

	/**
	 * Working value that each size callback overwrites for one package in turn; the semaphore
	 * keeps only one size query outstanding, so callbacks do not interleave on it.
	 */
	private long codeSize = 0;
	/**
	 * Running total of cache bytes, added to only by the refresh task's size callbacks; Kill
	 * Selected resets it to 0 before each refresh so the toast reports one pass.
	 */
	private long cacheSize = 0;
	private long kbData = 1024;
	/**
	 * 1024 * 1024 = 1,048,576 bytes, the threshold above which a size is shown in MB instead of
	 * KB.
	 */
	private long mbData = kbData * kbData;
	private SimpleDateFormat simpleDateFormat;
	boolean rot_boolean=true;

	public Task_Killer_Activity() {
		// Uses the 24-hour "HH", so 14:05 is shown as 14:05.
		simpleDateFormat = new SimpleDateFormat("dd/MM/yyyy HH:mm");
	}

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bt_task_killer);
		
		// Banner ad loads independently of the interstitial below.
		AdView mAdView = (AdView) findViewById(R.id.google_ad_banner);
		AdRequest adRequest = new AdRequest.Builder()
				.build();
		mAdView.loadAd(adRequest);

		mInterstitialAd = new InterstitialAd(this);
		mInterstitialAd.setAdUnitId(getString(R.string.google_full_id));
		Toast.makeText(getApplicationContext(), "wait ad loading", 100).show();
		mInterstitialAd.setAdListener(new AdListener() {
			@Override
			public void onAdFailedToLoad(int errorCode) {
			}

			@Override
			public void onAdClosed() {
			}

			@Override
			public void onAdLoaded() {
				// The interstitial is shown as soon as it loads, unless a tab click or back has
				// already cleared this flag.
				if (adshow_task) {
					mInterstitialAd.show();
				}
			}
		});
		// Starts the interstitial load; the listener above shows it on arrival if the user is
		// still on this screen.
		mInterstitialAd.loadAd(new AdRequest.Builder().build());

		activityManager = (ActivityManager) this
				.getSystemService(ACTIVITY_SERVICE);
		pm = getPackageManager();

		insatl_app_list = new ArrayList<Installed_App_Data>();
		lstdata = (ListView) findViewById(R.id.lstdata);

		imgselectAll = (ImageView) findViewById(R.id.imgselectAll);
		txtrunning = (TextView) findViewById(R.id.txtrunning);
		txtKill_Selected = (TextView) findViewById(R.id.txtKill_Selected);
		txtSelect_All = (TextView) findViewById(R.id.txtSelect_All);

		imgbtnBattery = (ImageView) findViewById(R.id.imgbtnBattery);
		imgbtnCharge = (ImageView) findViewById(R.id.imgbtnCharge);
		imgbtnMode = (ImageView) findViewById(R.id.imgbtnMode);
		imgbtnbatttery_Details = (ImageView) findViewById(R.id.imgbtnbatttery_Details);
		llBattery = (LinearLayout) findViewById(R.id.llBattery);
		llCharge = (LinearLayout) findViewById(R.id.llCharge);
		llMode = (LinearLayout) findViewById(R.id.llMode);
		llbatttery_Details = (LinearLayout) findViewById(R.id.llbatttery_Details);
		llTask_Killer = (LinearLayout) findViewById(R.id.llTask_Killer);

		// Marks the Task Killer tab as the selected one and the other four tabs as unselected.
		llTask_Killer.setBackgroundResource(R.drawable.gradient_header_tab_click);
		llMode.setBackgroundResource(R.drawable.gradient_header_tab);
		llbatttery_Details.setBackgroundResource(R.drawable.gradient_header_tab);
		llCharge.setBackgroundResource(R.drawable.gradient_header_tab);
		llBattery.setBackgroundResource(R.drawable.gradient_header_tab);
		// Each tab handler clears adshow_task so a late interstitial is not shown after leaving,
		// starts its target activity, finishes this one, and passes 0, 0 to drop the transition
		// animation.
		llBattery.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				adshow_task = false;
				startActivity(new Intent(Task_Killer_Activity.this,
						MainActivity.class));
				finish();
				overridePendingTransition(0, 0);
			}

		});
		llbatttery_Details.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				adshow_task = false;
				startActivity(new Intent(Task_Killer_Activity.this,
						Details_Activity.class));
				 finish();
				 overridePendingTransition(0, 0);
			}

		});
		llCharge.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				adshow_task = false;
				startActivity(new Intent(Task_Killer_Activity.this,
						Charge_Activity.class));
				finish();
				overridePendingTransition(0, 0);
			}
		});
		llMode.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				adshow_task = false;
				startActivity(new Intent(Task_Killer_Activity.this,
						Mode_Setting_List.class));
				finish();
				overridePendingTransition(0, 0);
			}
		});

		// Flips selectAll and sets every row's kill flag to match, so one tap ticks or unticks all
		// rows at once.
		imgselectAll.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (selectAll) {
					selectAll = false;
					imgselectAll.setImageResource(R.drawable.tick_off);
					for (int i = 0; i < insatl_app_list.size(); i++) {
						insatl_app_list.get(i).setFlag_kill(false);
					}
				} else {
					selectAll = true;
					for (int i = 0; i < insatl_app_list.size(); i++) {
						insatl_app_list.get(i).setFlag_kill(true);
					}
					imgselectAll.setImageResource(R.drawable.tick_on);
				}
				// The adapter is created only in onPostExecute when a load found rows, so it is
				// notified only when the list is non-empty.
				if (insatl_app_list.size() != 0) {
					app_adapter.notifyDataSetChanged();
				}
			}

		});

		txtKill_Selected.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Kills each ticked package by its package name, not its process name, so all
				// processes of one app are targeted together.
				for (int i = 0; i < insatl_app_list.size(); i++) {
					String str_processName=insatl_app_list.get(i).getProcessName();
					// Rows for this fixed package are already left out by both load tasks; the
					// check here skips it again if such a row is present.
					if (insatl_app_list.get(i).isFlag_kill() && !str_processName.equals("com.pocketmob.turbobattery")) {
						String str_packageName = insatl_app_list.get(i)
								.getPackageName();
						// Any exception from either call is ignored so the loop goes on to the
						// remaining rows.
						try {
							activityManager.killBackgroundProcesses(str_packageName);
							activityManager.restartPackage(str_packageName);
						} catch (Exception e) {
						}
					}
				}
				pm = getPackageManager();
				// The cache total must start at 0 before the refresh, because its callbacks only
				// add to it.
				cacheSize = 0;
				// Reloads the list after killing, so the shown rows and running count reflect what
				// is still running.
				task_get_all_running_apps = new WebserviceCall_get_all_running_apps();
				task_get_all_running_apps
						.execute(new String[] { "WebserviceCall_get_all_running_apps" });
			}
		});

		// First load of the running list; the screen's count, buttons and list stay in their
		// layout state until it finishes with at least one row.
		task_get_all_running_apps_main = new WebserviceCall_get_all_running_apps_Main();
		task_get_all_running_apps_main
				.execute(new String[] { "WebserviceCall_get_all_running_apps_Main" });

		
		 
	}
	
	

	/**
	 * When this activity runs inside a parent activity, progress dialogs are shown with the parent
	 * as their context; otherwise this activity is used.
	 */
	private Context getDialogContext() {
		Context context;
		if (getParent() != null)
			context = getParent();
		else
			context = this;
		return context;
	}

	@Override
	public void onBackPressed() {
		// Cleared first so an interstitial that finishes loading after back is pressed is not
		// shown.
		adshow_task = false;
		super.onBackPressed();
		if (task_get_all_running_apps != null
				&& !task_get_all_running_apps.isCancelled()) {
			task_get_all_running_apps.cancel(true);
			task_get_all_running_apps = null;
		}
		if (task_get_all_running_apps_main != null) {
			// The main task reference is never cleared, so this dismiss and cancel run on every
			// back press after onCreate.
			pDialog_get_all_running_apps_main.dismiss();
			task_get_all_running_apps_main.cancel(true);
		}
		finish();
	}

	@Override
	protected void onDestroy() {
		// Repeats the back-press cleanup for exits through the tab handlers, which call finish
		// without going through onBackPressed.
		super.onDestroy();
		if (task_get_all_running_apps != null
				&& !task_get_all_running_apps.isCancelled()) {
			task_get_all_running_apps.cancel(true);
			task_get_all_running_apps = null;
		}
		if (task_get_all_running_apps_main != null) {
			pDialog_get_all_running_apps_main.dismiss();
			task_get_all_running_apps_main.cancel(true);
		}
	}

	/**
	 * Starts true to match the load tasks, which flag every listed row for killing and show the
	 * tick_on image.
	 */
	private boolean selectAll = true;

	/**
	 * Renders one row per Installed_App_Data entry and toggles a row's kill flag when that row is
	 * tapped.
	 */
	public class App_List_Adapter extends BaseAdapter {
		private Activity activity;
		private ArrayList<Installed_App_Data> insatl_app_list_adpt;
		private LayoutInflater layoutInflater;

		/**
		 * Stores the reference to the given list, so flag changes made elsewhere on that list show
		 * after notifyDataSetChanged.
		 */
		public App_List_Adapter(Task_Killer_Activity task_Killer_Activity,
				ArrayList<Installed_App_Data> insatl_app_list) {
			insatl_app_list_adpt = insatl_app_list;
			activity = task_Killer_Activity;
			layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		@Override
		public int getCount() {
			return insatl_app_list_adpt.size();
		}

		/**
		 * Rows are read by position straight from the list, so getItem and getItemId are not used
		 * for lookup.
		 */
		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			final ViewHolder holder;
			// A new row is inflated only when there is no recycled view; its child views are
			// cached in a ViewHolder tag so recycled rows skip the findViewById calls.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = layoutInflater.inflate(R.layout.item_task_killer,
						null);

				holder.llitem_task = (LinearLayout) convertView
						.findViewById(R.id.llitem_task);
				holder.row_txtAppName = (TextView) convertView
						.findViewById(R.id.row_txtAppName);
				holder.row_txtupdateTime = (TextView) convertView
						.findViewById(R.id.row_txtupdateTime);
				holder.row_txtCodeSize = (TextView) convertView
						.findViewById(R.id.row_txtCodeSize);
				holder.row_imgIcon = (ImageView) convertView
						.findViewById(R.id.row_imgIcon);
				holder.imgIcon_checkbox = (ImageView) convertView
						.findViewById(R.id.imgIcon_checkbox);

				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			holder.row_txtAppName.setText(insatl_app_list_adpt.get(position)
					.getAppName());
			holder.row_txtupdateTime.setText(insatl_app_list_adpt
					.get(position).getUpdateTime());
			holder.row_txtCodeSize.setText(insatl_app_list_adpt.get(position)
					.getSize());

			// Recycled views carry the previous row's image, so the tick is set from the flag on
			// every call.
			if (insatl_app_list_adpt.get(position).isFlag_kill()) {
				holder.imgIcon_checkbox.setImageResource(R.drawable.tick_on);
			} else {
				holder.imgIcon_checkbox.setImageResource(R.drawable.tick_off);
			}
			// Rows whose icon lookup failed have a null icon and get the default Android image.
			if (insatl_app_list_adpt.get(position).getApp_icon() != null) {
				holder.row_imgIcon.setImageDrawable(insatl_app_list_adpt.get(
						position).getApp_icon());
			} else {
				holder.row_imgIcon.setImageResource(R.drawable.android_icon);
			}

			// A new listener is set on every getView call, so a recycled view always toggles the
			// row at its current position; the tick image is updated directly without a full list
			// refresh.
			holder.llitem_task.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					if (insatl_app_list_adpt.get(position).isFlag_kill()) {
						holder.imgIcon_checkbox
								.setImageResource(R.drawable.tick_off);
						insatl_app_list_adpt.get(position).setFlag_kill(false);
					} else {
						insatl_app_list_adpt.get(position).setFlag_kill(true);
						holder.imgIcon_checkbox
								.setImageResource(R.drawable.tick_on);
					}

				}
			});

			return convertView;
		}

		public class ViewHolder {
			LinearLayout llitem_task;
			TextView row_txtAppName, row_txtupdateTime, row_txtCodeSize;
			ImageView row_imgIcon, imgIcon_checkbox;
		}
	}

	/**
	 * Refresh load run after killing; same per-process steps as the main task, plus summing cache
	 * sizes and showing a toast.
	 */
	private class WebserviceCall_get_all_running_apps
			extends
				AsyncTask<String, Void, ArrayList<Installed_App_Data>> {

		private int all_run_app_size;

		@Override
		protected void onPreExecute() {

			// Indeterminate, cancelable dialog; its cancel listener does nothing, so dismissing it
			// does not stop the task.
			pDialog_get_all_running = ProgressDialog.show(getDialogContext(), getResources().
					getString(R.string.fast_battery_Please_wait), getResources().
					getString(R.string.fast_battery_Retrieving_data),
					true,true, new OnCancelListener() {
						@Override
						public void onCancel(DialogInterface pd) {

						}
					});
		}

		@SuppressLint("NewApi")
		@Override
		protected ArrayList<Installed_App_Data> doInBackground(
				String... params) {

			// Replaces the shared list with a new, empty one before filling it on this background
			// thread.
			insatl_app_list = new ArrayList<Installed_App_Data>();
			List<RunningAppProcessInfo> procInfo = activityManager
					.getRunningAppProcesses();
			
			Log.e("procInfo.size()", "" + procInfo.size());
			// Counts every running process, including any row later left out, and is shown as the
			// running count.
			all_run_app_size = procInfo.size();
			// One permit, fair: each loop pass takes the permit before its size query and the
			// query's callback gives it back, so at most one query is in flight.
			final Semaphore codeSizeSemaphore = new Semaphore(1, true);

			for (int i = 0; i < procInfo.size(); i++) {
				final Installed_App_Data inst_app_data = new Installed_App_Data();
				RunningAppProcessInfo process = procInfo.get(i);

				String name = process.processName;
				if (name != null) {
					try {
						Log.e("name", "" + name);
						inst_app_data.setProcessName(process.processName);
					} catch (Exception e) {
						inst_app_data.setProcessName("");
					}
				} else {
					inst_app_data.setProcessName("");
				}
				// Whatever the branches above set, the stored process name ends up as the raw
				// name.
				inst_app_data.setProcessName(name);
				try {
					// Sub-process names carry a suffix after a colon, e.g.
					// "com.example.app:remote" gives package "com.example.app"; a name without a
					// colon is kept whole.
					String packageName = process.processName.split(":")[0];
					if (packageName != null) {
						Log.e("packageName", "" + packageName);
						inst_app_data.setPackageName(packageName);
					} else {
						inst_app_data.setPackageName(process.processName);
					}
				} catch (Exception e) {
					inst_app_data.setPackageName(process.processName);
				}

				try {
					try {
						// this acquire method will block if semaphore 1 is
						// already acquired
						codeSizeSemaphore.acquire();
					} catch (InterruptedException e1) {
						Log.e("InterruptedException", "" + e1.toString());
					}

					try {
						Class[] types = new Class[]{String.class,
								IPackageStatsObserver.class};
						// getPackageSizeInfo is not part of the public PackageManager API, so it
						// is looked up and invoked by reflection; the result comes back later
						// through the observer callback.
						Method method = pm.getClass().getMethod(
								"getPackageSizeInfo", types);
						method.invoke(pm, name,
								new IPackageStatsObserver.Stub() {
									@Override
									public void onGetStatsCompleted(
											PackageStats pStats, boolean succeedded)
											throws RemoteException {

										// Size shown is code plus data bytes in whole units:
										// 3,500,000 bytes exceeds 1,048,576 and becomes 3,500,000
										// / 1,048,576 = 3 "3 MB"; 500,000 bytes becomes 500,000 /
										// 1024 = 488 "488 KB"; exactly 1,048,576 is not greater
										// and shows as "1024 KB".
										codeSize = pStats.codeSize;
										// Summed across all callbacks of this pass for the toast
										// in onPostExecute.
										cacheSize += pStats.cacheSize;
										Log.e("cacheSize", "" + cacheSize);
										Log.e("codeSize", "" + codeSize);
										codeSize += pStats.dataSize;
										Log.e("dataSize", ""
												+ pStats.dataSize);
										if (codeSize > mbData) {
											codeSize = codeSize / mbData;
											Log.e("dataSize+codeSize", ""
													+ codeSize + " MB");
											inst_app_data
													.setSize(codeSize + " MB");
										} else {
											codeSize = codeSize / kbData;
											Log.e("dataSize+codeSize", ""
													+ codeSize + " KB");
											inst_app_data
													.setSize(codeSize + " KB");
										}
										// Must call release, to release the
										// semaphore, once this row's size is set
										codeSizeSemaphore.release();
									}
								});
					} catch (Exception e) {
						// If the reflective call fails, the row gets a "0 KB" size.
						Log.e("codeSize", "" + e.toString());
						inst_app_data.setSize("0 KB");
						// no callback will come to release the semaphore
						codeSizeSemaphore.release();
					}
					// Looked up by process name, so a sub-process name like "pkg:remote" is not
					// found and goes to the fallback, which looks up its package part. If that
					// lookup fails as well, the update time is left empty.
					long updaeTime = pm.getPackageInfo(process.processName, 0).lastUpdateTime;
					inst_app_data.setUpdateTime(simpleDateFormat.format(updaeTime));
				} catch (NameNotFoundException e1) {
					try {
						// Falls back to the first install time of the package part of the name
						// when the process-name lookup fails.
						long updaeTime_install = pm.getPackageInfo(inst_app_data.getPackageName(), 0).firstInstallTime;
						inst_app_data.setUpdateTime(simpleDateFormat.format(updaeTime_install));
						Log.e("updaeTime_install", "" + simpleDateFormat.format(updaeTime_install));
					} catch (NameNotFoundException e) {
						inst_app_data.setUpdateTime("");
					}
				}

				try {
					// Label looked up by process name; if that lookup throws, the raw process name
					// is shown instead.
					CharSequence c = pm.getApplicationLabel(pm
							.getApplicationInfo(process.processName, PackageManager.GET_META_DATA));
					Log.e("LABEL", c.toString());
					inst_app_data.setAppName(c.toString());
				} catch (Exception e) {
					inst_app_data.setAppName(name);
					Log.e("LABEL", e.toString());
				}
				// If no application matches the process name, the icon stays null and the adapter
				// uses its default image.
				try {
					Drawable app_icon = pm
							.getApplicationIcon(process.processName);
					inst_app_data.setApp_icon(app_icon);
				} catch (NameNotFoundException e1) {
				}
				// Every kept row starts ticked for killing, matching the select-all state set in
				// onPostExecute.
				if (!name.equals("com.pocketmob.turbobattery")){
					inst_app_data.setFlag_kill(true);
					insatl_app_list.add(inst_app_data);
				}
			}
			try {
				// Waits for the last size query, so every row has its size when the list is shown.
				codeSizeSemaphore.acquire();
			} catch (InterruptedException e) {
				Log.e("InterruptedException", "" + e.toString());
			}
			return insatl_app_list;
		}

		@Override
		protected void onPostExecute(ArrayList<Installed_App_Data> arrayList) {

			// The count, Kill Selected, Select All and the list are updated only when at least one
			// row was found; otherwise the old list and adapter stay as they were.
			if (insatl_app_list.size() != 0){
				// Reports the summed cache bytes, formatted by
				// ConstantData.humanReadableByteCount, together with the Cache and released
				// strings.
				Toast toast_mesage=Toast.makeText(getApplicationContext(), ""+ConstantData.humanReadableByteCount(cacheSize, true)+" "+getString(R.string.fast_battery_Cache)+" "+getString(R.string.fast_battery_released), Toast.LENGTH_SHORT);
				toast_mesage.setGravity(Gravity.CENTER, 0, 0);
				toast_mesage.show();
				
				txtrunning.setVisibility(View.VISIBLE);
				txtKill_Selected.setVisibility(View.VISIBLE);
				txtSelect_All.setVisibility(View.VISIBLE);
				imgselectAll.setVisibility(View.VISIBLE);
				
				txtrunning.setText(""+getString(R.string.fast_battery_Running)+" "+ all_run_app_size);
				// Reset so the next select-all tap unticks all rows, since every new row starts
				// ticked.
				selectAll=true;
				imgselectAll.setImageResource(R.drawable.tick_on);

				// A fresh adapter is built on the new list because the old adapter still points at
				// the list this task replaced.
				app_adapter = new App_List_Adapter(Task_Killer_Activity.this,insatl_app_list);
				lstdata.setAdapter(app_adapter);
				}
			pDialog_get_all_running.dismiss();
			task_get_all_running_apps.cancel(true);
		}
	}

	/**
	 * Initial load run from onCreate; same per-process steps as the refresh task, but it neither
	 * sums cache sizes nor shows a toast.
	 */
	private class WebserviceCall_get_all_running_apps_Main
			extends
				AsyncTask<String, Void, ArrayList<Installed_App_Data>> {

		private int all_run_app_size;

		@Override
		protected void onPreExecute() {

			pDialog_get_all_running_apps_main = ProgressDialog.show(getDialogContext(), getResources().
					getString(R.string.fast_battery_Please_wait), getResources().
					getString(R.string.fast_battery_Retrieving_data),
					true,true, new OnCancelListener() {
						@Override
						public void onCancel(DialogInterface pd) {

						}
					});
		}

		@SuppressLint("NewApi")
		@Override
		protected ArrayList<Installed_App_Data> doInBackground(
				String... params) {

			// Replaces the shared list the same way the refresh task does, so whichever task runs
			// last decides what the adapter shows.
			insatl_app_list = new ArrayList<Installed_App_Data>();
			List<RunningAppProcessInfo> procInfo = activityManager
					.getRunningAppProcesses();
			
			Log.e("procInfo.size()", "" + procInfo.size());
			all_run_app_size = procInfo.size();
			final Semaphore codeSizeSemaphore = new Semaphore(1, true);

			for (int i = 0; i < procInfo.size(); i++) {
				final Installed_App_Data inst_app_data = new Installed_App_Data();
				RunningAppProcessInfo process = procInfo.get(i);

				String name = process.processName;
				if (name != null) {
					try {
						Log.e("name", "" + name);
						inst_app_data.setProcessName(process.processName);
					} catch (Exception e) {
						inst_app_data.setProcessName("");
					}
				} else {
					inst_app_data.setProcessName("");
				}
				inst_app_data.setProcessName(name);
				try {
					String packageName = process.processName.split(":")[0];
					if (packageName != null) {
						Log.e("packageName", "" + packageName);
						inst_app_data.setPackageName(packageName);
					} else {
						inst_app_data.setPackageName(process.processName);
					}
				} catch (Exception e) {
					inst_app_data.setPackageName(process.processName);
				}
				

				try {
					try {
						// this acquire method will block if semaphore 1 is
						// already acquired
						codeSizeSemaphore.acquire();
					} catch (InterruptedException e1) {
						Log.e("InterruptedException", "" + e1.toString());
					}

					try {
						Class[] types = new Class[]{String.class,
								IPackageStatsObserver.class};
						Method method = pm.getClass().getMethod(
								"getPackageSizeInfo", types);
						method.invoke(pm, name,
								new IPackageStatsObserver.Stub() {
									@Override
									public void onGetStatsCompleted(
											PackageStats pStats, boolean succeedded)
											throws RemoteException {

										// Unlike the refresh task, this callback does not add to
										// cacheSize.
										codeSize = pStats.codeSize;
										Log.e("codeSize", "" + codeSize);
										codeSize += pStats.dataSize;
										Log.e("dataSize", ""
												+ pStats.dataSize);
										if (codeSize > mbData) {
											codeSize = codeSize / mbData;
											Log.e("dataSize+codeSize", ""
													+ codeSize + " MB");
											inst_app_data
													.setSize(codeSize + " MB");
										} else {
											codeSize = codeSize / kbData;
											Log.e("dataSize+codeSize", ""
													+ codeSize + " KB");
											inst_app_data
													.setSize(codeSize + " KB");
										}
										// Must call release, to release the
										// semaphore, once this row's size is set
										codeSizeSemaphore.release();
									}
								});
					} catch (Exception e) {
						Log.e("codeSize", "" + e.toString());
						inst_app_data.setSize("0 KB");
						// no callback will come to release the semaphore
						codeSizeSemaphore.release();
					}
					long updaeTime = pm.getPackageInfo(process.processName, 0).lastUpdateTime;
					inst_app_data.setUpdateTime(simpleDateFormat
							.format(updaeTime));
				} catch (NameNotFoundException e1) {
					try {
						long updaeTime_install = pm
								.getPackageInfo(inst_app_data.getPackageName(), 0).firstInstallTime;
						inst_app_data.setUpdateTime(simpleDateFormat
								.format(updaeTime_install));
						Log.e("updaeTime_install",
								""
										+ simpleDateFormat
												.format(updaeTime_install));
					} catch (NameNotFoundException e) {
						inst_app_data.setUpdateTime("");
					}
				}

				try {
					CharSequence c = pm
							.getApplicationLabel(pm.getApplicationInfo(process.processName,
											PackageManager.GET_META_DATA));
					Log.e("LABEL", c.toString());
					inst_app_data.setAppName(c.toString());
				} catch (Exception e) {
					inst_app_data.setAppName(name);
					Log.e("LABEL", e.toString());
				}
				try {
					Drawable app_icon = pm
							.getApplicationIcon(process.processName);
					inst_app_data.setApp_icon(app_icon);
				} catch (NameNotFoundException e1) {
				}
				// Leaves out the same fixed package as the refresh task and flags every other row
				// for killing.
				if (!name.equals("com.pocketmob.turbobattery")){
					inst_app_data.setFlag_kill(true);
					insatl_app_list.add(inst_app_data);
				}
			}
			try {
				// Waits for the last size query, so every row has its size when the list is shown.
				codeSizeSemaphore.acquire();
			} catch (InterruptedException e) {
				Log.e("InterruptedException", "" + e.toString());
			}
			return insatl_app_list;
		}

		@Override
		protected void onPostExecute(ArrayList<Installed_App_Data> arrayList) {

			// With no rows found, the controls keep their layout visibility and no adapter is set,
			// so select-all skips its notify.
			if (insatl_app_list.size() != 0){
				txtrunning.setVisibility(View.VISIBLE);
				txtKill_Selected.setVisibility(View.VISIBLE);
				txtSelect_All.setVisibility(View.VISIBLE);
				imgselectAll.setVisibility(View.VISIBLE);
				
				txtrunning.setText(""+getString(R.string.fast_battery_Running)+" "+ all_run_app_size);
				selectAll=true;
				imgselectAll.setImageResource(R.drawable.tick_on);
				
				app_adapter = new App_List_Adapter(Task_Killer_Activity.this,
						insatl_app_list);
				lstdata.setAdapter(app_adapter);
			}
			// Dismissed whether or not rows were found, so the dialog never outlives the load.
			pDialog_get_all_running_apps_main.dismiss();
			task_get_all_running_apps_main.cancel(true);
		}
	}
}
