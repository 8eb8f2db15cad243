/*
 * Runs a timed battery-optimizing screen. It draws a battery fill graphic, animates a progress
 * bar, lists running non-system apps in a grid, and shows toggles for Wi-Fi, Bluetooth,
 * brightness, screen time-out and sound. Two background threads drive the progress. The second one
 * calls the five scan methods on the UI thread and, at the end, labels the button optimize or
 * finish depending on whether the grid has entries. A Timer task posts a single job that fills
 * gridArray. The button label then acts as the screen's state: its listener compares the text with
 * string resources, and the optimize path waits three seconds before calling app_restart, which
 * kills processes and empties the grid.
 */
package com.jalbevik.globle.fast.battery.charger.collage;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.jalbevik.globle.fast.battery.charger.collage.data.ConstantData;
import com.jalbevik.globle.fast.battery.charger.collage.data.CustomGridViewAdapter;
import com.jalbevik.globle.fast.battery.charger.collage.data.Item;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.Semaphore;

public class Optimize_screen  extends Activity 
{
	private SharedPreferences preferences;
	private SharedPreferences.Editor editor;
	private ImageView imgfill;
	private FrameLayout llfillrect;

	private TextView txtpower_consumption,txtbattery_text,txtSaver_Recommendations;
	private WifiManager wifiManager;
	private ActivityManager activityManager;
	private AudioManager audio_mngr;
	private Button btncancel,btnwifidata,btnbluetoothdata;
	private ImageButton imgbtnscreen_brightness,imgbtnscreen_timeout,imgbtnsilent_mode;
	private LinearLayout llwifi_data,llbluetooth_data,llscreen_brightness,llscreen_timeout,llsilent_mode;

	private ProgressBar pb_optimize;

	/**
	 * progress_counter moves the progress bar from 0 to 100. progress counts the scan stages in
	 * steps of 10. Each is written by its own background thread.
	 */
	private int progress = 0,progress_counter = 0;


	/**
	 * These hold the fill frame's size as read from its layout params. The height is the pixel
	 * height a full battery maps to in baterrylevel.
	 */
	private int paramsheightvaleu,paramswidthvaleu;


	private BluetoothAdapter mBluetoothAdapter;


	/**
	 * brighnessvalue is an index from 0 to 4 into the brightness dialog's options. setTimeout
	 * first holds milliseconds read from settings and is then overwritten with an index from 0 to
	 * 5. curBrightnessValue starts at 25, the same fallback used when the setting is missing.
	 */
	private int brighnessvalue = 0,setTimeout = 0,curBrightnessValue=25;
	private int sound_mode = 0;
	private Animation fade_out;

	private TimerTask timerTask_optimize_screen;
	private Timer timer_optimze_screen;
	private Handler handler;
	private CustomGridViewAdapter customGridAdapter;
	/**
	 * Passed as the byte count to the reflectively found freeStorage method, so the largest
	 * possible amount is requested.
	 */
	private static final long CACHE_APP = Long.MAX_VALUE;
	private GridView gridView;
	private ArrayList<Item> gridArray = new ArrayList<Item>();
	private Window window;
	private WindowManager.LayoutParams lp;
	/**
	 * Read once in onCreate, with 0 when absent. A value of 3 or more switches the sound row from
	 * ringer modes to music-volume levels.
	 */
	private int devicesize_flag;
	/**
	 * codeSize is overwritten for each app checked in the grid scan, so it only ever holds the
	 * length of the last package file read.
	 */
	private long codeSize=0,cacheSize=0;
	InterstitialAd mInterstitialAd;
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);

		setContentView(R.layout.bt_optimize);

		// The listener below shows the interstitial as soon as it loads, so it can appear over the
		// scan at any point. Load failures and closing are ignored.
		mInterstitialAd = new InterstitialAd(this);

	    // Set the ad unit ID for the interstitial ad
	    mInterstitialAd.setAdUnitId(getString(R.string.google_full_id));
	    
	    Toast.makeText(getApplicationContext(), "wait ad loading", 100).show();
	    mInterstitialAd.setAdListener(new AdListener() {
	        @Override
	        public void onAdLoaded() {
	            super.onAdLoaded();
	            mInterstitialAd.show();
	        }

	        @Override
	        public void onAdFailedToLoad(int errorCode) {
	        }

	        @Override
	        public void onAdClosed() 
	        {           
	        }

	    });
	    AdRequest adRequest = new AdRequest.Builder().build();
	    mInterstitialAd.loadAd(adRequest);

		preferences = PreferenceManager.getDefaultSharedPreferences(this);
		editor = preferences.edit();


		//back picture and title bar
		ImageView imgsettingicon = (ImageView) findViewById(R.id.imgsettingicon);
		TextView txtinfoname = (TextView) findViewById(R.id.txtinfoname);
		txtinfoname.setText(getString(R.string.fast_battery_optimize));

		//Back Function
		imgsettingicon.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v) 
			{
				finish();
			}
		});

		// Must be read before the scan thread calls scan_silent_mode_data, which branches on it.
		devicesize_flag = preferences.getInt("devicesize_flag", 0);
		handler = new Handler();
		fade_out = AnimationUtils.loadAnimation(this, R.anim.fade_out);

		wifiManager = (WifiManager) getSystemService(Context.WIFI_SERVICE);
		activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
		audio_mngr = (AudioManager) getSystemService(Context.AUDIO_SERVICE);

		pb_optimize = (ProgressBar) findViewById(R.id.pb_optimize);

		btncancel = (Button) findViewById(R.id.btncancel);
		txtSaver_Recommendations = (TextView) findViewById(R.id.txtSaver_Recommendations);
		txtpower_consumption = (TextView) findViewById(R.id.txtpower_consumption);
		txtbattery_text = (TextView) findViewById(R.id.txtbattery_text);

		llwifi_data = (LinearLayout) findViewById(R.id.llwifi_data);
		llbluetooth_data = (LinearLayout) findViewById(R.id.llbluetooth_data);
		llscreen_brightness = (LinearLayout) findViewById(R.id.llscreen_brightness);
		llscreen_timeout = (LinearLayout) findViewById(R.id.llscreen_timeout);
		llsilent_mode = (LinearLayout) findViewById(R.id.llsilent_mode);

		btnwifidata = (Button) findViewById(R.id.btnwifidata);
		btnbluetoothdata = (Button) findViewById(R.id.btnbluetoothdata);
		imgbtnscreen_brightness = (ImageButton) findViewById(R.id.imgbtnscreen_brightness);
		imgbtnscreen_timeout = (ImageButton) findViewById(R.id.imgbtnscreen_timeout);
		imgbtnsilent_mode = (ImageButton) findViewById(R.id.imgbtnsilent_mode);

		pb_optimize.setProgress(0);
		pb_optimize.setProgressDrawable(getResources().getDrawable(R.drawable.progressbar2));

		imgfill = (ImageView)findViewById(R.id.imgfill);
		llfillrect = (FrameLayout) findViewById(R.id.llfillrect);

		// In onCreate no layout pass has run yet, so these are the values declared in the layout
		// resource, not measured sizes.
		ViewGroup.LayoutParams params = llfillrect.getLayoutParams();
		paramsheightvaleu = params.height;
		paramswidthvaleu =  params.width;

		// Both values must be non-zero: scale is a divisor in baterrylevel, and a zero level would
		// give a zero-height bitmap.
		if((ConstantData.btInfo_Data.getScale() != 0) && (ConstantData.btInfo_Data.getLevel() != 0))
		{
			baterrylevel(ConstantData.btInfo_Data.getLevel(),ConstantData.btInfo_Data.getScale());
		}


		gridView = (GridView) findViewById(R.id.gridView1);


		// Makes 101 passes of 45 ms each, about 4.5 s in total. On the last pass the counter
		// reaches 101, so the check below keeps the bar at 100.
		new Thread(new Runnable() 
		{
			public void run() 
			{
				while (progress_counter <= 100) 
				{
					progress_counter = progress_counter + 1;
					try {
						Thread.sleep(45);
					} 
					catch (InterruptedException e) 
					{
						e.printStackTrace();
					}

					if(progress_counter <= 100)
					{
						pb_optimize.setProgress(progress_counter);
					}

				}
			};
		}).start();	

		// progress takes the values 10, 20, up to 110 before the loop exits. The five scans
		// therefore run at both 60 and 70, and the button is labelled at both 100 and 110. The
		// timer field is assigned only after this thread starts and is never cleared, so the first
		// pass may sleep 1500 ms and the rest sleep 350 ms each.
		new Thread(new Runnable() 
		{
			public void run() 
			{
				while (progress <= 100) 
				{
					progress = progress + 10;

					if (timer_optimze_screen!=null) 
					{
						try {
							Thread.sleep(350);
						} 
						catch (InterruptedException e) 
						{
							e.printStackTrace();
						}
					} 
					else
					{
						try {
							Thread.sleep(1500);
						} 
						catch (InterruptedException e) 
						{
							e.printStackTrace();
						}
					}

					// The label is chosen from whatever gridArray holds at that moment. The timer
					// job, which first runs after 1500 ms on the main thread, normally fills the
					// grid before this stage, a few seconds in.
					if(progress>=100)
					{



						runOnUiThread(new Runnable() 
						{
							public void run() 
							{
								if(gridArray.size()>0) 
								{
									btncancel.setText(getString(R.string.fast_battery_optimize));
								}
								else
								{
									btncancel.setText(getString(R.string.fast_battery_Finish));
								}

							}
						});

					}
					else if(progress>=80)
					{
						runOnUiThread(new Runnable() 
						{
							public void run() 
							{
							}
						});
					}
					else if(progress>=60)
					{
						runOnUiThread(new Runnable() 
						{
							public void run() 
							{
								// Each scan re-shows its row, redraws its icon from the current
								// system state and replaces its click listener. Running them twice
								// therefore leaves one listener per control.
								scan_wifi_data();
								scan_bluetooth_data();
								scan_screen_brightness_data();
								scan_screen_timeout_data();
								scan_silent_mode_data();

							}
						});
					}

					else if(progress>=40)
					{
						runOnUiThread(new Runnable() 
						{
							public void run() 
							{
							}
						});
					}

					else if(progress>=20)
					{
						runOnUiThread(new Runnable() 
						{
							public void run() 
							{
							}
						});

					}

				}
			};
		}).start();	

		// Runs on the Timer's thread. It cancels the timer on its first run, so the posted job
		// runs only once. The handler was created on the UI thread in onCreate, so the job touches
		// views safely on that thread.
		timerTask_optimize_screen = new TimerTask() 
		{
			public void run() 
			{              
				if (timer_optimze_screen != null) 
				{
					timer_optimze_screen.cancel(); //this will cancel the timer
				}

				handler.post(new Runnable() 
				{
					public void run() 
					{
					 
						
						PackageManager pm = getPackageManager();
						
				        // Scans the runtime PackageManager class for a declared method named
				        // freeStorage and invokes it with (CACHE_APP, null). Any exception, such
				        // as a wrong argument count or a denied permission, is swallowed, and the
				        // loop goes on to the next method with that name. The loop stops only
				        // after a call that does not throw.
				        Method[] methods = pm.getClass().getDeclaredMethods();
				        
				        for (Method m : methods) 
				        {
				        	Log.e("methods", m.getName());
				        	
				            if (m.getName().equals("freeStorage")) 
				            {
				                try {
				                    m.invoke(pm, CACHE_APP, null); 
				                    break;
				                }
				                catch (Exception e) 
				                {
				                }

				            }
				            
				        }
				        
						List<ActivityManager.RunningAppProcessInfo> procInfo = activityManager.getRunningAppProcesses();
						Log.e("procInfo.size()", procInfo.size()+"");
						 Semaphore codeSizeSemaphore = new Semaphore(1, true);
						
						for(int index = 0; index < procInfo.size(); index++)
						{
							Drawable icon;
							ActivityManager.RunningAppProcessInfo process = procInfo.get(index);
							String name = process.processName;
							// The part before ':' is only logged. getPackageInfo below gets the
							// full process name, so a name with a ':' suffix is not found and only
							// prints the exception.
							Log.e("packageName",process.processName.split(":")[0]+"");	

							// One hard-coded process name is left out of the grid.
							if(!name.equals("com.pocketmob.turbobattery"))
							{


								PackageInfo pkgInfo;
								try 
								{
									pkgInfo = pm.getPackageInfo(name, 0);
									boolean pkg_info = isSystemPackage(pkgInfo);
									// Only apps without FLAG_SYSTEM go on to the size check and
									// the grid.
									if (!pkg_info)
									{

										try 
										{

								       	codeSizeSemaphore.acquire();

										} 
										catch (InterruptedException e) 
										{
											Log.e("InterruptedException", e.toString()+"");
										}
										// An entry is added only when codeSize, the size of the
										// app's package file, is above zero. Icon lookup failures
										// drop the entry silently.
										codeSize = new java.io.File(pkgInfo.applicationInfo.sourceDir).length();
										if(codeSize>0)
										{
											try
											{
											icon = pm.getApplicationIcon(process.processName);
											gridArray.add(new Item(icon, name));
											}
											catch(Exception e)
											{
											}
										}
										codeSizeSemaphore.release();
									}
								} 
								catch (PackageManager.NameNotFoundException e) 
								{
									e.printStackTrace();
								}
							}

							// The grid and its counter text are rebuilt after every process, with
							// a new adapter each time. The final pass shows the whole list, and an
							// empty list hides both views.
							int grid_size = gridArray.size();

							if(grid_size>0)
							{
								gridView.setVisibility(View.VISIBLE);	
								txtpower_consumption.setVisibility(View.VISIBLE);
								txtpower_consumption.setText(grid_size+" "+getString(R.string.fast_battery_power_and_memory));

								// The last argument is false here and true in the optimize click
								// path.
								customGridAdapter = new CustomGridViewAdapter(Optimize_screen.this, R.layout.row_grid, gridArray,false);
								gridView.setAdapter(customGridAdapter);								




							}
							else
							{
								gridView.setVisibility(View.GONE);	
								txtpower_consumption.setVisibility(View.GONE);

							}
						}

					}
				});

			}
		};
		timer_optimze_screen = new Timer();
		// The first run is after 1500 ms. The 100 ms period has no effect, because the task
		// cancels the timer when it first runs.
		timer_optimze_screen.schedule(timerTask_optimize_screen, 1500, 100);      


		btncancel.setOnClickListener(new CancelClickListener());

	}



	private boolean isSystemPackage(PackageInfo pkgInfo) 
	{
		// A bit test on the application flags. Any package carrying FLAG_SYSTEM counts as a system
		// package.
		return (pkgInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0;
	}
	/**
	 * Runs on the UI thread after the RestartThread delay. It repeats the reflective freeStorage
	 * call, then kills and restarts processes by package name. Last, it empties the grid and
	 * labels the button finish, so the next click closes the screen.
	 */
	private void app_restart()
	{
		PackageManager pm = getPackageManager();

		Method[] methods = pm.getClass().getDeclaredMethods();

		for (Method m : methods) 
		{
			Log.e("methods", m.getName());
			if (m.getName().equals("freeStorage")) 
			{
				try {
					m.invoke(pm, CACHE_APP, null); 
					break;
				}
				catch (Exception e) 
				{
				}

			}
		}

		 
		List<ActivityManager.RunningAppProcessInfo> procInfo = activityManager.getRunningAppProcesses();
		Log.e("procInfo.size()", procInfo.size()+"");

		
		// This loop does not check FLAG_SYSTEM. It acts on every running process returned, except
		// the one excluded name, not just the apps shown in the grid.
		for(int index = 0; index < procInfo.size(); index++)
		{
			ActivityManager.RunningAppProcessInfo process = procInfo.get(index);
			String name = process.processName;
			// A process name such as "pkg:service" becomes "pkg", because the kill calls take
			// package names.
			String packageName = process.processName.split(":")[0];
			Log.e("packageName",packageName+"");	
			if(!name.equals("com.pocketmob.turbobattery"))
			{
					activityManager.killBackgroundProcesses(packageName);
					activityManager.restartPackage(packageName);
			}

		}


		// The count is taken before the list is replaced by an empty one, so the message tells
		// how many apps were killed.
		int killed = gridArray.size();
		// The field now points to a new list, while the current adapter still holds the old one. A
		// new adapter must be set for the grid to show as empty.
		gridArray = new ArrayList<Item>();
		customGridAdapter = new CustomGridViewAdapter(Optimize_screen.this, R.layout.row_grid, gridArray,false);
		gridView.setAdapter(customGridAdapter);		

		btncancel.setText(getString(R.string.fast_battery_Finish));

		txtpower_consumption.setText(killed+" "+getString(R.string.fast_battery_power_and_memory_killed));


	}
	/**
	 * The button's current text decides the action. Only the optimize label keeps the screen open;
	 * the cancel, finish and any other label call finish(). The timer is cancelled first on every
	 * click, which does nothing if it has already stopped.
	 */
	class CancelClickListener  implements View.OnClickListener
	{
		public void onClick(View v)
		{
			if (timer_optimze_screen != null) 
			{
				timer_optimze_screen.cancel();
			}

			String strbtncancel = btncancel.getText().toString();

			if(strbtncancel.equalsIgnoreCase(getResources().getString(R.string.fast_battery_Cancel)))
			{
				finish();
			}
			else if(strbtncancel.equalsIgnoreCase(getResources().getString(R.string.fast_battery_optimize)))
			{


				// Rebuilds the grid with the flag set to true before the delayed kill step starts.
				customGridAdapter = new CustomGridViewAdapter(Optimize_screen.this, R.layout.row_grid, gridArray,true);
				gridView.setAdapter(customGridAdapter);		

				RestartThread restartthread = new RestartThread();
				restartthread.start();



			}
			else if(strbtncancel.equalsIgnoreCase(getResources().getString(R.string.fast_battery_Finish)))
			{
				finish();
			}
			else
			{
				finish();
			}

		}

		/**
		 * Waits three seconds off the UI thread, then posts app_restart to the UI thread. wait
		 * must be called while holding this object's monitor, hence the synchronized block.
		 * Without it, wait throws IllegalMonitorStateException.
		 */
		class RestartThread extends Thread
		{

			@Override
			public void run() 
			{
				try 
				{
					synchronized (this) 
					{
						wait(3000);
						runOnUiThread(new Runnable() 
						{ 
							public void run() 
							{ 
								app_restart();
							} 
						}); 
					}
				} 
				catch (InterruptedException e) 
				{
					e.printStackTrace();
				}
			}

		}

	}

	public void scan_wifi_data()
	{
		// The icon shows the state read at scan time. The listener below reads the state again on
		// every click before toggling it.
		if(wifiManager.isWifiEnabled())
		{
			btnwifidata.setBackgroundResource(R.drawable.on);
		}
		else
		{
			btnwifidata.setBackgroundResource(R.drawable.off);	
		}
		llwifi_data.setVisibility(View.VISIBLE);
		llwifi_data.setAnimation(fade_out);

		btnwifidata.setOnClickListener(new View.OnClickListener() 
		{

			public void onClick(View v) 
			{
				if(wifiManager.isWifiEnabled())
				{
					wifiManager.setWifiEnabled(false);	
					btnwifidata.setBackgroundResource(R.drawable.off);
				}
				else
				{
					wifiManager.setWifiEnabled(true);
					btnwifidata.setBackgroundResource(R.drawable.on);	
				}

			}
		});


	}
	/**
	 * Shows the row and sets the icon from the adapter state. STATE_TURNING_ON changes no icon. A
	 * device without Bluetooth leaves the icon as the layout set it, and clicks then show a toast.
	 */
	private void scan_bluetooth_data()
	{
		llbluetooth_data.setVisibility(View.VISIBLE);
		llbluetooth_data.setAnimation(fade_out);

		mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
		if (mBluetoothAdapter != null) 
		{
			if(mBluetoothAdapter.getState() == BluetoothAdapter.STATE_ON)
			{
				btnbluetoothdata.setBackgroundResource(R.drawable.on);

			}
			else if(mBluetoothAdapter.getState() == BluetoothAdapter.STATE_OFF)
			{
				btnbluetoothdata.setBackgroundResource(R.drawable.off);

			}
			else if(mBluetoothAdapter.getState() == BluetoothAdapter.STATE_TURNING_OFF)
			{
				btnbluetoothdata.setBackgroundResource(R.drawable.off);

			}
		}


		btnbluetoothdata.setOnClickListener(new View.OnClickListener() 
		{

			public void onClick(View v) 
			{
				mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

				if (mBluetoothAdapter == null) 
				{ 
					Toast.makeText(Optimize_screen.this, getResources().getString(R.string.fast_battery_Device_does_not_support_Bluetooth), Toast.LENGTH_SHORT).show();	
				}
				else
				{
					if(mBluetoothAdapter.getState() == BluetoothAdapter.STATE_ON)
					{
						mBluetoothAdapter.disable();
						btnbluetoothdata.setBackgroundResource(R.drawable.off);
					}
					else if(mBluetoothAdapter.getState() == BluetoothAdapter.STATE_OFF)
					{
						mBluetoothAdapter.enable();
						btnbluetoothdata.setBackgroundResource(R.drawable.on);		
					}
					else if(mBluetoothAdapter.getState() == BluetoothAdapter.STATE_TURNING_OFF)
					{
						mBluetoothAdapter.enable();
						btnbluetoothdata.setBackgroundResource(R.drawable.on);		

					}

				}
			}
		});

	}
	/**
	 * Reads the system brightness (0 to 255) and sorts it into five buckets: up to 25 gives index
	 * 0, up to 63 gives 1, up to 127 gives 2, up to 191 gives 3, and up to 255 gives 4. For
	 * example, 100 gives index 2, so the 50 percent option is preselected. A value of 0 sets the
	 * lowest icon but leaves brighnessvalue as it was.
	 */
	private void scan_screen_brightness_data()
	{

		llscreen_brightness.setVisibility(View.VISIBLE);		
		llscreen_brightness.setAnimation(fade_out);
		// window and lp are shared fields that the brightness dialog later changes and applies.
		// The click listener reads them again before opening the dialog.
		window = getWindow();
		lp = window.getAttributes();



		try {
			curBrightnessValue = Settings.System.getInt(getContentResolver(),Settings.System.SCREEN_BRIGHTNESS);
			Log.e("curBrightnessValue", curBrightnessValue+"");
		} catch (Settings.SettingNotFoundException e) {
			e.printStackTrace();
			Log.e("SettingNotFoundException", e.toString());
			// A missing setting is treated as 25, which falls in the lowest bucket.
			curBrightnessValue =25;
			Toast.makeText(this, getResources().getString(R.string.fast_battery_Setting_Not_Found), Toast.LENGTH_SHORT).show();
		}
		if(curBrightnessValue == 0)
		{
			imgbtnscreen_brightness.setBackgroundResource(R.drawable.brightness_1_36);
		}
		else if(curBrightnessValue <= 25)
		{

			brighnessvalue = 0;
			imgbtnscreen_brightness.setBackgroundResource(R.drawable.brightness_1_36);
		}
		else if(curBrightnessValue <= 63)
		{

			brighnessvalue = 1;
			imgbtnscreen_brightness.setBackgroundResource(R.drawable.brightness_2_36);
		}
		else if(curBrightnessValue <= 127)
		{
			brighnessvalue = 2;
			imgbtnscreen_brightness.setBackgroundResource(R.drawable.brightness_3_36);
		}
		else if(curBrightnessValue <= 191)
		{
			brighnessvalue = 3;
			imgbtnscreen_brightness.setBackgroundResource(R.drawable.brightness_4_36);
		}
		else if(curBrightnessValue <= 255)
		{
			brighnessvalue = 4;
			imgbtnscreen_brightness.setBackgroundResource(R.drawable.brightness_5_36);
		}

		imgbtnscreen_brightness.setOnClickListener(new View.OnClickListener() 
		{

			public void onClick(View v) 
			{
				window = getWindow();
				lp = window.getAttributes();

				try {
					curBrightnessValue = Settings.System.getInt(getContentResolver(),Settings.System.SCREEN_BRIGHTNESS);
					Log.e("curBrightnessValue", curBrightnessValue+"");
				} catch (Settings.SettingNotFoundException e) {
					e.printStackTrace();
					Log.e("SettingNotFoundException", e.toString());
					curBrightnessValue =25;
					Toast.makeText(Optimize_screen.this, getResources().getString(R.string.fast_battery_Setting_Not_Found), Toast.LENGTH_SHORT).show();
				}
				if(curBrightnessValue==0)
				{
				}
				else if(curBrightnessValue <= 25)
				{
					brighnessvalue = 0;
				}
				else if(curBrightnessValue <= 63)
				{
					brighnessvalue = 1;
				}
				else if(curBrightnessValue <= 127)
				{
					brighnessvalue = 2;
				}
				else if(curBrightnessValue <= 191)
				{
					brighnessvalue = 3;
				}
				else if(curBrightnessValue <= 255)
				{
					brighnessvalue = 4;
				}



				// The computed index preselects the matching dialog option.
				openDialog_for_Screen_Brightness(brighnessvalue);
			}});



	}
	private void scan_screen_timeout_data()
	{

		llscreen_timeout.setVisibility(View.VISIBLE);
		llscreen_timeout.setAnimation(fade_out);
		// The setting is read in milliseconds, with 0 when absent. Each known value maps to an
		// index from 0 to 5 that matches the time-out dialog's option order. Any other value, such
		// as 300000 or the absent 0, falls back to index 0 and the 15 s icon.
		setTimeout = Settings.System.getInt(getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT,0);

		Log.e("setTimeout", setTimeout+"");
		if(setTimeout == 15000)
		{
			setTimeout = 0;
			imgbtnscreen_timeout.setBackgroundResource(R.drawable.timeout_15s36);
		}
		else if(setTimeout == 30000)
		{
			setTimeout = 1;
			imgbtnscreen_timeout.setBackgroundResource(R.drawable.timeout_30s_36);
		}
		else if(setTimeout == 60000)
		{
			setTimeout = 2;
			imgbtnscreen_timeout.setBackgroundResource(R.drawable.timeout_1m_36);

		}
		else if(setTimeout == 120000)
		{
			setTimeout = 3;

			imgbtnscreen_timeout.setBackgroundResource(R.drawable.timeout_2m_36);

		}
		else if(setTimeout == 600000)
		{
			setTimeout = 4;
			imgbtnscreen_timeout.setBackgroundResource(R.drawable.timeout_10m_36);

		}
		else if(setTimeout == 1800000)
		{
			setTimeout = 5;
			imgbtnscreen_timeout.setBackgroundResource(R.drawable.timeout_30m_36);

		}
		else
		{
			setTimeout = 0;
			imgbtnscreen_timeout.setBackgroundResource(R.drawable.timeout_15s36);

		}

		imgbtnscreen_timeout.setOnClickListener(new View.OnClickListener() 
		{

			public void onClick(View v) 
			{
				setTimeout = Settings.System.getInt(getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT,0);

				Log.e("setTimeout", setTimeout+"");
				if(setTimeout == 15000)
				{
					setTimeout = 0;
				}
				else if(setTimeout == 30000)
				{
					setTimeout = 1;
				}
				else if(setTimeout == 60000)
				{
					setTimeout = 2;
				}
				else if(setTimeout == 120000)
				{
					setTimeout = 3;
				}
				else if(setTimeout == 600000)
				{
					setTimeout = 4;
				}
				else if(setTimeout == 1800000)
				{
					setTimeout = 5;
				}
				else
				{
					setTimeout = 0;

				}



				openDialog_for_Screen_timeout(setTimeout);
			}
		});

	}


	private void scan_silent_mode_data()
	{
		llsilent_mode.setVisibility(View.VISIBLE);
		llsilent_mode.setAnimation(fade_out);
		sound_mode = audio_mngr.getRingerMode();			

		Log.e("sound_mode", sound_mode+"");

		Log.e("stream_volume", audio_mngr.getStreamVolume(AudioManager.STREAM_MUSIC)+"");
		Log.e("stream_notify_volume", audio_mngr.getStreamVolume(AudioManager.STREAM_NOTIFICATION)+"");

		// With the flag at 3 or more, the icon reflects the music-stream volume: 0 means silent, 1
		// to 2 low, 3 to 6 medium, and 7 or more high. Otherwise the icon reflects the ringer
		// mode.
		if(devicesize_flag >= 3)
		{
			sound_mode = audio_mngr.getStreamVolume(AudioManager.STREAM_MUSIC);

			if(sound_mode <= 0)
			{
				imgbtnsilent_mode.setBackgroundResource(R.drawable.silent_32);

			}
			else if(sound_mode <= 2)
			{
				imgbtnsilent_mode.setBackgroundResource(R.drawable.sound_1_32);	

			}
			else
			{
				if(sound_mode>=7)
				{
					imgbtnsilent_mode.setBackgroundResource(R.drawable.sound_3_32);

				}
				else
				{
					imgbtnsilent_mode.setBackgroundResource(R.drawable.sound_2_32);	
				}
			}
		}
		else
		{
			sound_mode = audio_mngr.getRingerMode();			
			if(sound_mode == AudioManager.RINGER_MODE_SILENT)
			{
				imgbtnsilent_mode.setBackgroundResource(R.drawable.silent_32);
			}
			else if(sound_mode == AudioManager.RINGER_MODE_VIBRATE)
			{
				imgbtnsilent_mode.setBackgroundResource(R.drawable.vibrate_32);

			}
			else if(sound_mode == AudioManager.RINGER_MODE_NORMAL)
			{
				imgbtnsilent_mode.setBackgroundResource(R.drawable.sound_3_32);
			}
		}

		imgbtnsilent_mode.setOnClickListener(new View.OnClickListener() 
		{

			public void onClick(View v) 
			{
				if(devicesize_flag >= 3)
				{
					sound_mode = audio_mngr.getStreamVolume(AudioManager.STREAM_MUSIC);
					Log.e("sound_mode", sound_mode+"");
					
					// The volume cycles through 7, 0, 2, 4 and back to 7 for both the music and
					// notification streams. For example, a current volume of 5 falls in the last
					// branch and is set to 7. A flags value of 0 means no UI is shown and no sound
					// is played.
					if(sound_mode>=7)
					{
						imgbtnsilent_mode.setBackgroundResource(R.drawable.silent_32);
						audio_mngr.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
						audio_mngr.setStreamVolume(AudioManager.STREAM_NOTIFICATION, 0, 0);
					}
					else if(sound_mode<=0)
					{
						imgbtnsilent_mode.setBackgroundResource(R.drawable.sound_1_32);	
						audio_mngr.setStreamVolume(AudioManager.STREAM_MUSIC, 2, 0);
						audio_mngr.setStreamVolume(AudioManager.STREAM_NOTIFICATION, 2, 0);
					}
					else
					{
						if(sound_mode<=2)
						{
							imgbtnsilent_mode.setBackgroundResource(R.drawable.sound_2_32);	
							audio_mngr.setStreamVolume(AudioManager.STREAM_MUSIC, 4, 0);
							audio_mngr.setStreamVolume(AudioManager.STREAM_NOTIFICATION, 4, 0);


						}
						else
						{
							imgbtnsilent_mode.setBackgroundResource(R.drawable.sound_3_32);	
							audio_mngr.setStreamVolume(AudioManager.STREAM_MUSIC, 7, 0);
							audio_mngr.setStreamVolume(AudioManager.STREAM_NOTIFICATION, 7, 0);
						}
					}
				}
				else
				{
					// The ringer cycles from normal to silent to vibrate and back to normal. Each
					// new mode is also stored under "sound_mode" in the default preferences with a
					// synchronous commit.
					sound_mode = audio_mngr.getRingerMode();			

					if(sound_mode == AudioManager.RINGER_MODE_NORMAL)
					{
						imgbtnsilent_mode.setBackgroundResource(R.drawable.silent_32);
						audio_mngr.setRingerMode(AudioManager.RINGER_MODE_SILENT);	

						editor.putInt("sound_mode", AudioManager.RINGER_MODE_SILENT);
						editor.commit();

					}
					else if(sound_mode == AudioManager.RINGER_MODE_SILENT)
					{
						imgbtnsilent_mode.setBackgroundResource(R.drawable.vibrate_32);
						editor.putInt("sound_mode", AudioManager.RINGER_MODE_VIBRATE);
						editor.commit();
						audio_mngr.setRingerMode(AudioManager.RINGER_MODE_VIBRATE);

					}
					else if(sound_mode == AudioManager.RINGER_MODE_VIBRATE)
					{
						imgbtnsilent_mode.setBackgroundResource(R.drawable.sound_3_32);
						editor.putInt("sound_mode", AudioManager.RINGER_MODE_NORMAL);
						editor.commit();
						audio_mngr.setRingerMode(AudioManager.RINGER_MODE_NORMAL);	

					}
				}


			}
		});
	}


	//Get Dialog Context
	private Context getDialogContext() 
	{
		Context context;
		// When this activity is hosted inside a parent activity, the dialog is built on the
		// parent's context. Otherwise it uses this activity.
		if (getParent() != null) 
		{
			context = getParent();
		}
		else 
		{
			context = this;
		}
		return context;
	}

	protected void openDialog_for_Screen_Brightness(int brightnessValue) 
	{
		try 
		{
			final CharSequence[] options = {
					getString(R.string.fast_battery_per_10),
					getString(R.string.fast_battery_per_25),
					getString(R.string.fast_battery_per_50),
					getString(R.string.fast_battery_per_75),						
					getString(R.string.fast_battery_per_100),

			};

			// Creating and Building the Dialog 
			AlertDialog.Builder alt_bld = new AlertDialog.Builder(getDialogContext());
			alt_bld.setIcon(R.drawable.icon128);
			alt_bld.setTitle(getString(R.string.fast_battery_Screen_Brightness));
			// brightnessValue from 0 to 4 preselects an option, matching the bucket order in
			// scan_screen_brightness_data.
			alt_bld.setSingleChoiceItems(options, brightnessValue, new DialogInterface.OnClickListener() 
			{
				public void onClick(DialogInterface dialog, int item) 
				{
					dialog.dismiss();
					brighnessvalue +=1;
					Log.e("brighnessvalue", brighnessvalue+"");

					float value = 0.1f;


					// Each option sets lp.screenBrightness, a window brightness from 0 to 1. The
					// same fraction is scaled to the system range further down.
					if(item == 0)
					{
						imgbtnscreen_brightness.setBackgroundResource(R.drawable.brightness_1_36);
						lp.screenBrightness = 0.1f; 
						value = 0.1f;
					}
					else if(item == 1)
					{
						value = 0.25f;
						lp.screenBrightness = 0.25f; 
						imgbtnscreen_brightness.setBackgroundResource(R.drawable.brightness_2_36);
					}
					else if(item == 2)
					{
						value = 0.5f;
						lp.screenBrightness = 0.5f; 
						imgbtnscreen_brightness.setBackgroundResource(R.drawable.brightness_3_36);
					}
					else if(item == 3)
					{
						value = 0.75f;
						lp.screenBrightness = 0.75f; 
						imgbtnscreen_brightness.setBackgroundResource(R.drawable.brightness_4_36);
					}
					else if(item == 4)
					{
						brighnessvalue = 0;
						value = 1f;
						lp.screenBrightness = 1f; 
						imgbtnscreen_brightness.setBackgroundResource(R.drawable.brightness_5_36);	
					}
					Log.e("brightness", value+"");

					// This applies the chosen brightness to this window right away, whether or not
					// the system write below succeeds.
					window.setAttributes(lp);				

					// The (int) cast truncates: 0.1 gives 25, 0.25 gives 63, 0.5 gives 127, 0.75
					// gives 191 and 1 gives 255. Each result is the upper bound of a bucket in
					// scan_screen_brightness_data, so a later scan preselects the same option.
					int SysBackLightValue = (int) (255 * value);
					Log.e("SysBackLightValue", SysBackLightValue+"");

					Settings.System.putInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS,SysBackLightValue);
				}
			});

			AlertDialog alt_builder = alt_bld.create();
			alt_builder.show();
		} catch (Exception e) {
			Log.e("Error playing file:- ", e.toString());
		}

	}

	protected void openDialog_for_Screen_timeout(int screentimeoutvalue) 
	{

		try {
			final CharSequence[] options = {
					getString(R.string.fast_battery_seconds_15),
					getString(R.string.fast_battery_seconds_30),
					getString(R.string.fast_battery_minute_1),
					getString(R.string.fast_battery_minutes_2),						
					getString(R.string.fast_battery_minutes_10),
					getString(R.string.fast_battery_minutes_30),

			};

			// Creating and Building the Dialog 
			AlertDialog.Builder alt_bld = new AlertDialog.Builder(getDialogContext());
			alt_bld.setIcon(R.drawable.icon128);
			alt_bld.setTitle(getString(R.string.fast_battery_Screen_Time_out));
			// screentimeoutvalue from 0 to 5 preselects an option in the order of the index
			// mapping in scan_screen_timeout_data.
			alt_bld.setSingleChoiceItems(options, screentimeoutvalue, new DialogInterface.OnClickListener() 
			{
				// This is kept per dialog listener. It starts at 0 and is set for items 0 to 5,
				// matching the millisecond values that the scan maps back to indexes.
				private int time;

				public void onClick(DialogInterface dialog, int item) 
				{
					dialog.dismiss();

					if(item==0)
					{
						time = 15000;
						imgbtnscreen_timeout.setBackgroundResource(R.drawable.timeout_15s36);

					}
					else if(item==1)
					{
						time = 30000;
						imgbtnscreen_timeout.setBackgroundResource(R.drawable.timeout_30s_36);	
					}
					else if(item==2)
					{
						time = 60000;
						imgbtnscreen_timeout.setBackgroundResource(R.drawable.timeout_1m_36);

					}
					else if(item==3)
					{
						time = 120000;
						imgbtnscreen_timeout.setBackgroundResource(R.drawable.timeout_2m_36);

					}
					else if(item==4)
					{
						time = 600000;
						imgbtnscreen_timeout.setBackgroundResource(R.drawable.timeout_10m_36);

					}
					else if(item==5)
					{
						time = 1800000;
						imgbtnscreen_timeout.setBackgroundResource(R.drawable.timeout_30m_36);	
					}
					// A failed write puts the icon back to the time-out that is set.
					try
					{
						Settings.System.putInt(getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT,time);
					}
					catch (Exception e) { scan_screen_timeout_data(); }

				}

			});

			AlertDialog alt_builder = alt_bld.create();
			alt_builder.show();
		} catch (Exception e) {
			Log.e("Error playing file:- ", e.toString());
		}

	}

	private void baterrylevel(int level,int scale)
	{
		Log.e("optimize level", level+"");
		Log.e("optimize scale2", scale+"");


		Log.e("paramsheightvaleu", paramsheightvaleu+"");

		// Multiplication happens first in integer math, so small ratios are not lost. For example,
		// a height of 200 at level 50 of scale 100 gives 100 px.
		int batlevel= (paramsheightvaleu*level / scale );
		Log.e("batlevel",batlevel+"");

		float dpi = getBaseContext().getResources().getDisplayMetrics().xdpi;

		float dp = getBaseContext().getResources().getDisplayMetrics().density;
		Log.e("dp",dp+"");
		Log.e("dpi",dpi+"");
		float scale_co = getBaseContext().getResources().getDisplayMetrics().density;
		Log.e("scale",scale_co+"");
		// Converts 10 dp to pixels with rounding; at density 2 this gives 20.
		int nosePositionPixels = (int) (10 * scale_co + 0.5f);

		Log.e("nosePositionPixels",nosePositionPixels+"");

		Bitmap image;
		// The bitmap height is batlevel scaled by a per-density factor. At density 1.5 a batlevel
		// of 100 gives 135 px, while density 3 also widens the bitmap to 450. Bitmap.createBitmap
		// rejects a zero or negative height, so batlevel must come out above zero.
		if(dp == 1)
		{
			image= Bitmap.createBitmap(160, (int)(batlevel*1.9) , Bitmap.Config.ARGB_8888);			
		}

		else if(dp == 1.5)
		{
			image= Bitmap.createBitmap(160, (int)(batlevel*1.35) , Bitmap.Config.ARGB_8888);			
		}
		else if(dp == 3)
		{
			image= Bitmap.createBitmap(450, (int)(batlevel*1.9) , Bitmap.Config.ARGB_8888);			
		}
		else
		{
			image= Bitmap.createBitmap(160, batlevel , Bitmap.Config.ARGB_8888);
		}

		image.eraseColor(getResources().getColor(R.color.optimize_second_color));
		Canvas c = new Canvas(image);
		c.drawColor(getResources().getColor(R.color.optimize_second_color));

		// The gradient runs from the first color at y 0 to the second at y 500 and is clamped past
		// that. A bitmap shorter than 500 px shows only the top part of the blend, and a taller
		// one ends in the solid second color.
		LinearGradient grad = new LinearGradient(0, 0, 0, 500, getResources().getColor(R.color.optimize_first_color), getResources().getColor(R.color.optimize_second_color), Shader.TileMode.CLAMP);
		Paint p = new Paint();
		p.setStyle(Paint.Style.FILL);
		p.setShader(grad);
		// The 500 by 500 rectangle is clipped to the bitmap's bounds.
		c.drawRect(0, 0, 500, 500, p);

		if(image!=null)
		{
			imgfill.setImageBitmap(image);
		}

		if(level!=0 && scale!=0)
		{
			// An integer percentage: level 37 of scale 50 gives 74%.
			txtbattery_text.setText((level * 100 / scale)+"%");
		}
	}


}
