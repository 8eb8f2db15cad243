/*
 * Runs a service that listens for battery-changed broadcasts. On each one it rereads the app's
 * preferences, may open MainActivity with a beep when charging starts, and posts or cancels an
 * ongoing status notification. onCreate loads preferences and registers mBat_service_Receiver;
 * onDestroy unregisters it and removes the notification. The static plug_flag and back_flag carry
 * state from one broadcast to the next, so whether the app opens depends on the order of statuses
 * seen. When the app's task is removed, an alarm restarts the service about one second later.
 */
package com.jalbevik.globle.fast.battery.charger.collage;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.os.BatteryManager;
import android.os.IBinder;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

public class BatteryService extends Service {
	/**
	 * Static; true from onCreate until onDestroy.
	 */
	public static boolean isRunning = false;
	/**
	 * Fixed notification id, so each notify replaces the previous status notification instead of
	 * adding another, and cancel removes it.
	 */
	private int APP_ID = 10000;
	private int currentPercent = 0;
	private NotificationManager mManager;
	private int modeprefdata ;
	private String modeprefstr,modebooleanflagstr;
	private boolean modebooleanflag,battery_Status_Notificationflag,flag_sound,startbooleanflag,start_App_on_Chargingflag,connecting_plug;
	private SharedPreferences preferences;
	private SharedPreferences.Editor editor;
	private MediaPlayer mMediaPlayer_click;
	/**
	 * Static flags shared by every receiver call, following the launch rules below; onTaskRemoved
	 * also clears back_flag.
	 */
	public static boolean plug_flag = false;
	public static boolean back_flag = false;
	@Override
	public IBinder onBind(Intent arg0) {
		return null;
	}
	@Override
	public void onCreate() {
		super.onCreate();
		preferences = PreferenceManager.getDefaultSharedPreferences(this);
    	 editor = preferences.edit();
    	 modeprefdata = preferences.getInt("mode", 1);
    	 modebooleanflag = preferences.getBoolean("modeflag", false);
    	 startbooleanflag = preferences.getBoolean("startflag", false);
		Log.d("BATTERY_STAT", "battery service onCreate");
		isRunning = true;
        mManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

		//set listener              
		registerReceiver(mBat_service_Receiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
	}

	/**
	 * Registering for the sticky ACTION_BATTERY_CHANGED delivers the current battery state at
	 * once, so this runs right after onCreate and then on every change.
	 */
	private BroadcastReceiver mBat_service_Receiver = new BroadcastReceiver()
	{
		
	    @Override
	    public void onReceive(Context context, Intent intent)
	    {
	    	// Missing extras fall back to level 0 and scale 100, which gives 0%.
	    	int level = intent.getIntExtra("level", 0);
	        int scale = intent.getIntExtra("scale", 100);
	        //Battery Status
			Log.d("BATTERY_STAT", intent.getClass().getName());
			int status =intent.getIntExtra(BatteryManager.EXTRA_STATUS, 0);
			Log.e("status", String.valueOf(status));
			int plugged =intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0);
			Log.e("plugged", String.valueOf(plugged));
			
			 // Preferences are reread on every broadcast, so a changed setting takes effect at the
			 // next battery event without restarting the service.
			 flag_sound = preferences.getBoolean("sound", true);
			 startbooleanflag = preferences.getBoolean("startflag", false);
			 start_App_on_Chargingflag = preferences.getBoolean("Start_App_on_Charging", true);
			 connecting_plug = preferences.getBoolean("connecting_plug", false);
			 battery_Status_Notificationflag = preferences.getBoolean("Battery_Status_Notification", true);
			 Log.e("start_App_on_Chargingflag", String.valueOf(start_App_on_Chargingflag));
			Log.e("startbooleanflag", String.valueOf(startbooleanflag));
			Log.e("connecting_plug", String.valueOf(connecting_plug));
			Log.e("flag_sound", String.valueOf(flag_sound));
			Log.e("battery_Status_Notificationflag", String.valueOf(battery_Status_Notificationflag));
			 
	        // Launch rules. The first event after the flag is enabled only stores startflag, so
	        // the state at that moment never opens the app. After that, a charging or full status
	        // opens MainActivity only when plug_flag or back_flag was set by an earlier
	        // non-charging status. A launch clears both flags, so one plug-in opens the app once.
	        // While connecting_plug is true, the plug_flag path never launches.
	        if(start_App_on_Chargingflag){
					 if ( !startbooleanflag ) {
						 editor.putBoolean("startflag", true);
						 editor.commit();
					    }else if (plug_flag) {
					    	if (status == BatteryManager.BATTERY_STATUS_CHARGING || status == BatteryManager.BATTERY_STATUS_FULL) {
					    		  Log.e("call if plug_flag", String.valueOf(plug_flag));
						    	  plug_flag = false;
						    	  // With connecting_plug true, plug_flag is cleared but back_flag
						    	  // stays set, so the next charging or full event launches through
						    	  // the else branch below. Trace: a discharging event sets both
						    	  // flags, the first charging event clears only plug_flag, and the
						    	  // following charging event sees back_flag and launches.
						    	  if(!connecting_plug){
									      beep__sound(context);
									      Intent plug_contentIntent = new Intent(context, MainActivity.class);
									      plug_contentIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
									      context.startActivity(plug_contentIntent);
									      back_flag = false;
						    	  }
					     	}else {
					     		Log.e("call else plug_flag", String.valueOf(plug_flag));
					    		plug_flag = true;
					    	}
				    	}  
				    	else {
				    		// Example with startflag already stored and connecting_plug false: a
				    		// discharging event sets both flags, and the next charging event takes
				    		// the plug_flag branch above and launches. Later charging events land
				    		// here with back_flag false and only keep plug_flag false.
				    		if (status == BatteryManager.BATTERY_STATUS_CHARGING || status == BatteryManager.BATTERY_STATUS_FULL) {
				    			Log.e("if plug_flag", String.valueOf(plug_flag));
				    			if (back_flag) {
				    			  beep__sound(context);
						    	  Intent plug_contentIntent = new Intent(context, MainActivity.class);
						    	  plug_contentIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						    	  context.startActivity(plug_contentIntent);
						    	  back_flag = false;
					     	}
					    	  plug_flag = false;
				    		}else {
				    			Log.e("else plug_flag", String.valueOf(plug_flag));
				    			plug_flag = true;
								back_flag = true;
				    		}
					   } 
	            }  
			// Modes 1, 2 and 3 map to their names; any other value leaves modeprefstr as the
			// previous event set it.
			modeprefdata = preferences.getInt("mode", 1);
			modebooleanflag = preferences.getBoolean("modeflag", false);
			if ( modebooleanflag ) {
				modebooleanflagstr = "On";
			}else {
				modebooleanflagstr = "Off";
			}
			 
	        if (modeprefdata == 1) {
				modeprefstr = context.getResources().getString(R.string.fast_battery_Super_Power_Saving_Mode);
				 
			} else if (modeprefdata == 2){
				modeprefstr = context.getResources().getString(R.string.fast_battery_Sleep_Mode);
				
			} else if (modeprefdata == 3){
				modeprefstr = context.getResources().getString(R.string.fast_battery_Advanced_Customized_Mode);
			 	
			}
	         // Integer percentage with truncation: level 45 with scale 50 gives 4500 / 50 = 90,
	         // and level 199 with scale 200 gives 99.
	         currentPercent = (level * 100)/scale;
			 if ( battery_Status_Notificationflag  ) {
				Intent myIntent = new Intent(context, MainActivity.class);
				myIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				// Posted as ongoing, so it stays until cancelled. The small icon comes from the
				// raw level, not currentPercent. A tap opens MainActivity through a pending intent
				// that FLAG_UPDATE_CURRENT refreshes on each event.
				mManager.notify(APP_ID, new NotificationCompat.Builder(context)
	        	.setSmallIcon(getResourceImage(context, level))
	        	.setContentIntent(PendingIntent.getActivity(context, 0, myIntent,PendingIntent.FLAG_UPDATE_CURRENT))
	        	.setContentTitle(context.getResources().getString(R.string.fast_battery_battery_status)+" "+String.valueOf(currentPercent)+"%")
	        	.setContentText(" "+modeprefstr+": "+modebooleanflagstr)
	        	.setLargeIcon(BitmapFactory.decodeResource(getResources(), R.drawable.icon_notify))
				.setDefaults(32)
				.setOngoing(true)
	        	.build());
			 }else {
			     // With the status notification setting off, any earlier notification is removed
			     // at the next event.
			     mManager.cancel(APP_ID);
			 }
	    }
	};	
	
			@Override
			public void onDestroy() {
				super.onDestroy();
				// Unregistering stops further callbacks, and the notification is then cancelled so
				// none outlives the service.
				if ( mBat_service_Receiver != null )
					unregisterReceiver(mBat_service_Receiver);
				isRunning = false;
				removeServiceNotification();
			}
			@Override
			public void onTaskRemoved(Intent rootIntent) {
			    // With back_flag cleared, a charging event right after the restart cannot launch
			    // MainActivity through the back_flag path.
			    back_flag = false;
				Intent restartService = new Intent(getApplicationContext(),
			            this.getClass());
			    // Targets this service class in this package; FLAG_ONE_SHOT lets the pending
			    // intent be used only once.
			    restartService.setPackage(getPackageName());
			    PendingIntent restartServicePI = PendingIntent.getService(
			            getApplicationContext(), 1, restartService,
			            PendingIntent.FLAG_ONE_SHOT);

			    //Restart the service once it has been killed android

			    AlarmManager alarmService = (AlarmManager) getApplicationContext().getSystemService(Context.ALARM_SERVICE);
			    // ELAPSED_REALTIME counts time since boot, including sleep, and does not wake the
			    // device; the restart is due about 1000 ms after the task is removed.
			    alarmService.set(AlarmManager.ELAPSED_REALTIME,
			   SystemClock.elapsedRealtime()+1000, restartServicePI); 
			}
	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
		 // Reloads preferences and the mode values on each start request; the receiver rereads
		 // them on every event anyway.
		 preferences = PreferenceManager.getDefaultSharedPreferences(this);
    	 editor = preferences.edit();
    	 modeprefdata = preferences.getInt("mode", 1);
    	 modebooleanflag = preferences.getBoolean("modeflag", false);
		Log.d("BATTERY_STAT", "battery service onCreate");
	}
	
	/**
	 * getPercent returns the value last computed by the receiver (0 before the first event);
	 * stopNotification cancels the status notification.
	 */
	private final IBattery.Stub binder = new IBattery.Stub() {
		   @Override
		   public int getPercent() {
		      return getPercentBatt();
		   }
		 
		   @Override
		   public void stopNotification() {
			   removeServiceNotification();
		   }
		};
		
		private int getPercentBatt() {
			return currentPercent;
		}
		
		public void removeServiceNotification() {
			mManager.cancel(APP_ID);
		}
		
		/**
		 * Looks up the drawable named battery_digit_blue_ followed by the level, so level 57 gives
		 * battery_digit_blue_57; the icon128 value is kept only if the lookup throws.
		 */
		public static int getResourceImage(Context context, int level)
		{
		  int resourceId = R.drawable.icon128;
		  try
		  {
		    Resources resources = context.getResources();
		    resourceId = resources.getIdentifier( "battery_digit_blue_" + level, "drawable", context.getPackageName() );
		  } catch (Exception e) {
		  }
		  return resourceId;
	}
		
		/**
		 * Each played sound's player releases itself once its own playback completes.
		 */
		private void beep__sound(Context context) {
			// The sound preference is read again here, so a launch right after sound is turned off
			// stays silent.
			flag_sound=preferences.getBoolean("sound", true);
	      	if (flag_sound) {
	      			Log.e("sound", "sound");
	      			mMediaPlayer_click = MediaPlayer.create(context, R.raw.sound);
	      			mMediaPlayer_click.setAudioStreamType(AudioManager.STREAM_MUSIC);
	      			mMediaPlayer_click.start();
	      			mMediaPlayer_click.setOnCompletionListener(new OnCompletionListener() {
	      		    public void onCompletion(MediaPlayer mp) {
	      		    	mp.release();
	      		    	mMediaPlayer_click = null;
	      		    }
	      		});
	      	}
		}
}
