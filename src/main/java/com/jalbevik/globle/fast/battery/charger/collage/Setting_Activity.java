/*
 * Shows a settings screen with three on/off options stored in the default shared preferences, and
 * loads a banner and an interstitial ad. When the device is online, it also fetches a list of
 * other apps from a server and shows up to four of them in a grid. The fetch runs on an AsyncTask:
 * getFrontLinkData fills a list, doInBackground draws a random subset, and a message sent to a
 * main-thread Handler makes watchfrontLink build the grid. Tapping a grid cell opens that app's
 * store page.
 */
package com.jalbevik.globle.fast.battery.charger.collage;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jalbevik.globle.fast.battery.charger.collage.ExitItem.AllLinkData;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Random;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Setting_Activity extends Activity
{
	private SharedPreferences preferences;
	private ImageView imgBattery_Status_Notification;
	private ImageView imgStart_App_on_Charging;
	private ImageView imgCharging_sound;
	private LinearLayout llBattery_Status_Notification;
	private LinearLayout llStart_App_on_Charging;
	private LinearLayout llCharging_sound;
	private SharedPreferences.Editor editor;
	/**
	 * Cached copies of the three stored options; the click handlers reread the stored value before
	 * toggling, so these fields mainly seed the icons drawn in onCreate.
	 */
	private boolean Battery_Status_Notificationflag;
	private boolean start_App_on_Chargingflag;
	private boolean sound;
	InterstitialAd mInterstitialAd;
	boolean adshow_setting=true;
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bt_setting);
		AdView mAdView = (AdView) findViewById(R.id.google_ad_banner);
		AdRequest adRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);
		mInterstitialAd = new InterstitialAd(this);
		mInterstitialAd.setAdUnitId(this.getString(R.string.google_full_id));
		Toast.makeText(getApplicationContext(), "wait ad loading", 100).show();
		mInterstitialAd.setAdListener(new AdListener() {
			public void onAdLoaded() {
				// The interstitial is shown as soon as it finishes loading, but only while
				// adshow_setting is true, that is until the screen is left.
				if(adshow_setting) {
				mInterstitialAd.show();
				}
			}
			public void onAdFailedToLoad(int errorCode) {
			}
			public void onAdClosed() {
			}
		});
		AdRequest adRequesti = new AdRequest.Builder().build();
		mInterstitialAd.loadAd(adRequesti);
		
		// Each option defaults to true when its key has never been written, so a fresh install
		// shows all three ticked.
		preferences = PreferenceManager.getDefaultSharedPreferences(this);
		editor = preferences.edit();
		start_App_on_Chargingflag = preferences.getBoolean("Start_App_on_Charging", true);
		Battery_Status_Notificationflag = preferences.getBoolean("Battery_Status_Notification", true);
		sound = preferences.getBoolean("sound", true);
		ImageView imgsettingicon = (ImageView) findViewById(R.id.imgsettingicon);
		TextView txtinfoname = (TextView) findViewById(R.id.txtinfoname);
		txtinfoname.setText(getString(R.string.fast_battery_Setting));
		imgsettingicon.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				finish();
			}
		});
		llBattery_Status_Notification = (LinearLayout) findViewById(R.id.llBattery_Status_Notification);
		llStart_App_on_Charging = (LinearLayout) findViewById(R.id.llStart_App_on_Charging);
		llCharging_sound = (LinearLayout) findViewById(R.id.llCharging_sound);
		imgStart_App_on_Charging = (ImageView) findViewById(R.id.imgStart_App_on_Charging);
		imgBattery_Status_Notification = (ImageView) findViewById(R.id.imgBattery_Status_Notification);
		imgCharging_sound = (ImageView) findViewById(R.id.imgCharging_sound);

		// The tick icons mirror the stored values at creation; after that, only the click handlers
		// change them.
		if (sound)
		{
			imgCharging_sound.setImageResource(R.drawable.tick_on);
		} else
		{
			imgCharging_sound.setImageResource(R.drawable.tick_off);
		}
		if (start_App_on_Chargingflag)
		{
			imgStart_App_on_Charging.setImageResource(R.drawable.tick_on);
		} else
		{
			imgStart_App_on_Charging.setImageResource(R.drawable.tick_off);
		}
		if (Battery_Status_Notificationflag)
		{
			imgBattery_Status_Notification.setImageResource(R.drawable.tick_on);
		} else
		{
			imgBattery_Status_Notification.setImageResource(R.drawable.tick_off);
		}
		llCharging_sound.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Toggling reads the stored value, writes its inverse with commit(), and swaps the
				// icon to match. For example, stored true becomes false and the icon becomes
				// tick_off; a second tap restores true and tick_on.
				sound = preferences.getBoolean("sound", true);
				if (sound)
				{
					imgCharging_sound.setImageResource(R.drawable.tick_off);
					editor.putBoolean("sound", false);
					editor.commit();
				} else
				{
					editor.putBoolean("sound", true);
					editor.commit();
					imgCharging_sound.setImageResource(R.drawable.tick_on);
				}
			}

		});
		llBattery_Status_Notification.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Same read, invert, commit and redraw pattern as the sound option, under the key
				// "Battery_Status_Notification".
				Battery_Status_Notificationflag = preferences.getBoolean("Battery_Status_Notification", true);
				if (Battery_Status_Notificationflag)
				{
					imgBattery_Status_Notification.setImageResource(R.drawable.tick_off);
					editor.putBoolean("Battery_Status_Notification", false);
					editor.commit();
				} else
				{
					editor.putBoolean("Battery_Status_Notification", true);
					editor.commit();
					imgBattery_Status_Notification.setImageResource(R.drawable.tick_on);
				}
			}
		});
		llStart_App_on_Charging.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Same toggle pattern, under the key "Start_App_on_Charging".
				start_App_on_Chargingflag = preferences.getBoolean("Start_App_on_Charging", true);
				if (start_App_on_Chargingflag)
				{
					imgStart_App_on_Charging.setImageResource(R.drawable.tick_off);
					editor.putBoolean("Start_App_on_Charging", false);
					editor.commit();
				} else
				{
					editor.putBoolean("Start_App_on_Charging", true);
					editor.commit();
					imgStart_App_on_Charging.setImageResource(R.drawable.tick_on);
				}
			}

		});
	///// grid view link show//////
		mContext=this;
		// The ImageLoader singleton must be initialised here before the adapter's getView calls
		// displayImage on it.
		imageLoader.init(ImageLoaderConfiguration.createDefault(this));
		display_image_options = new DisplayImageOptions.Builder().showImageOnLoading(
				R.drawable.exit_sample_loading).showImageForEmptyUri(R.drawable.exit_sample_loading)
				.showImageOnFail(R.drawable.exit_sample_loading).cacheInMemory(true)
				.cacheOnDisc(true).considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565).build();
		
		// When offline, no fetch is started and the link layout is never made visible.
		if(isOnline())
		{
			new FrontLinkDataFetch().execute();
		}

	}

	@Override
	protected void onDestroy()
	{
		// Cleared on leaving, so an interstitial that finishes loading later is not shown over
		// the next screen.
		adshow_setting = false;
		super.onDestroy();
	}
	
	public boolean isOnline()
	{
		// Returns true only when there is a non-null active network that reports itself available
		// and connected.
		ConnectivityManager connMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
		return networkInfo != null && networkInfo.isConnectedOrConnecting() && connMgr.getActiveNetworkInfo().isAvailable() && connMgr.getActiveNetworkInfo().isConnected();
	}
	/////// bottom grid view/////////
	private void watchfrontLink(final ArrayList<AllLinkData>data)
	{
		    int i=0;
		    if(i<=data.size())
		    {
			// Reveals the link container and inflates a fresh grid layout into it; each call adds
			// one more inflated view to the container.
			RelativeLayout ll = (RelativeLayout) findViewById(R.id.link_layout);
			ll.setVisibility(View.VISIBLE);
			LayoutInflater linflater=(LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View view=linflater.inflate(R.layout.furry_globle_front_link_layout, null);
			ll.addView(view);
			GridView bottom_grid=(GridView)view.findViewById(R.id.bottom_gridview);
			BottomLinkListAdapter bottom_link_adapter=new BottomLinkListAdapter(mContext, R.layout.furry_globle_front_listitem,data);
			bottom_grid.setAdapter(bottom_link_adapter);
			// A tap opens the store entry for the tapped app's package name, using the same list
			// that feeds the adapter, so positions line up.
			bottom_grid.setOnItemClickListener(new AdapterView.OnItemClickListener()
			{
				@Override
				public void onItemClick(AdapterView<?> parent, View view,int position, long id)
				{
					Intent intent;
					try
					{
						intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id="+data.get(position).getPkgName()));
						startActivity(intent);
					}
					catch (ActivityNotFoundException anfe)
					{
						// If no installed app handles the market scheme, the same package is
						// opened as a web address of the store page instead.
						intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id="+data.get(position).getPkgName()));
						startActivity(intent);
					}
				}
			});
		   }
	} 
	//// Getting Bottom Link only no ads ///////////////
		ArrayList<AllLinkData> front_page_link_first_arrary_data=new ArrayList<AllLinkData>();
		/**
		 * Holds the randomly chosen entries (at most four) that the grid shows; doInBackground
		 * replaces it with a new list on each run.
		 */
		ArrayList<AllLinkData> front_page_link_final_arrary_data=new ArrayList<AllLinkData>();
		@SuppressLint("NewApi")
		String frontserverlink;
		ArrayList<Integer> randomnumber;
		String link="http://links.example/apps/front.php";
		String App_pakage_name;
		
		
		/**
		 * Posts this app's package name as the form field "packagename". It expects a JSON object
		 * whose "data" array holds objects with AppName, PkgName and AppIcon, and appends one
		 * AllLinkData per entry to front_page_link_first_arrary_data. A JSON or IO error ends
		 * parsing, and the entries added before it stay in the list.
		 */
		private void getFrontLinkData()
		{
			HttpClient httpclient = new DefaultHttpClient();
			HttpPost httppost = new HttpPost(link);
			try
			{
				ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(3);
				nameValuePairs.add(new BasicNameValuePair("packagename",mContext.getPackageName()));
				httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
				HttpResponse response;
				try
				{
					response = httpclient.execute(httppost);
					HttpEntity httpEntity = response.getEntity();
					frontserverlink =EntityUtils.toString(httpEntity);
				} catch (Exception e)
				{
					e.toString();
				}
				Log.i("Response : ", frontserverlink);
				JSONArray jsonArray = new JSONObject(frontserverlink).getJSONArray("data");
				for (int i = 0; i < jsonArray.length(); i++)
				{
					JSONObject jsonObject = jsonArray.getJSONObject(i);
					String AppName = jsonObject.getString("AppName");
					String PkgName = jsonObject.getString("PkgName");
					String AppIcon = jsonObject.getString("AppIcon");
					// Entries whose PkgName equals this app's own package are skipped, so the app
					// never advertises itself.
					App_pakage_name=getApplicationContext().getPackageName().trim();
					if(!PkgName.equals(App_pakage_name))
					{
					AllLinkData allviewdata=new AllLinkData();
					allviewdata.setAppName(AppName);
					allviewdata.setPkgName(PkgName);
					allviewdata.setAppIcon(AppIcon);
					front_page_link_first_arrary_data.add(allviewdata);
					AllLinkData.setLinkData(front_page_link_first_arrary_data);
					}
				}
			} catch (JSONException | IOException e)
			{
			}
		}
	/**
	 * Runs the network fetch off the main thread; results reach the UI only through
	 * front_page_link_Handler.
	 */
	private class FrontLinkDataFetch extends AsyncTask<Void, Void, Void>
	{
		@Override
		protected void onPreExecute()
		{
			super.onPreExecute();
		}
		@Override
		protected Void doInBackground(Void... params)
		{
			try
			{
				getFrontLinkData();
				if (front_page_link_first_arrary_data.size() > 0)
				{

					Random rand = new Random();
				    front_page_link_final_arrary_data= new ArrayList<AllLinkData>(4);
				    randomnumber=new ArrayList<Integer>(4);
				    int i=0;
					// pick up to 4 distinct random entries
					while(i<4 && i<front_page_link_first_arrary_data.size())
					{
						// Draws indices until min(4, size) distinct ones are collected, and
						// repeated draws are discarded. For example, with 6 entries it stops after
						// 4 distinct picks from 0..5; with 3 entries it stops once all 3 indices
						// have been drawn.
						int n = rand.nextInt(front_page_link_first_arrary_data.size());
						if(!randomnumber.contains(n))
						{
							randomnumber.add(n);
							AllLinkData temp=front_page_link_first_arrary_data.get(n);
							 front_page_link_final_arrary_data.add(temp);
							 i++;
						}
					}
				}
				// Message 0 asks the handler to build the grid; an exception sends 99 instead,
				// which the handler has no case for.
				front_page_link_Handler.sendMessage(front_page_link_Handler.obtainMessage(0));
			} catch (Exception e)
			{
				front_page_link_Handler.sendMessage(front_page_link_Handler.obtainMessage(99));
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result)
		{
			super.onPostExecute(result);
		}
	}
	/**
	 * Created as a field while the activity is constructed on the main thread, so handleMessage
	 * runs on that thread, where the views may be touched.
	 */
	private Handler front_page_link_Handler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			switch (msg.what)
			{
				case 0:
				{
					// An empty result, such as a failed fetch or a list holding only this app's
					// own package, leaves the grid hidden.
					if(front_page_link_final_arrary_data.size()>0)
					{
						watchfrontLink(front_page_link_final_arrary_data);
					}
					break;
				}
			}
		}
	};
	//////////// Bottom link grid view adapter class data////////
	private Context mContext; DisplayImageOptions display_image_options; RecordHolder RecordHolder;
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	/**
	 * Adapts the chosen AllLinkData entries to grid cells, each with an icon loaded by URL and the
	 * app's name.
	 */
	private class BottomLinkListAdapter extends ArrayAdapter<AllLinkData>
	{
		int layoutId;  Context context; ArrayList<AllLinkData> temp_data=new ArrayList<AllLinkData>();
		public BottomLinkListAdapter(Context mcontext , int layoutResourceId, ArrayList<AllLinkData> data)
		{
			super(mcontext, layoutResourceId, data);
			layoutId = layoutResourceId;context = mcontext;temp_data=data;
		}
		@SuppressLint("ViewHolder")
		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			View view = convertView;
			// A recycled cell already carries its holder in its tag, so the child views are looked
			// up only when a cell is first inflated.
			if (view == null)
			{
				LayoutInflater inflater = ((Activity) context).getLayoutInflater();
				view = inflater.inflate(layoutId, parent, false);
				RecordHolder = new RecordHolder();
				RecordHolder.bottom_icon = (ImageView)view.findViewById(R.id.bottom_icon);
				RecordHolder.bottom_name= (TextView)view.findViewById(R.id.bottom_name);
				view.setTag(RecordHolder);
			}
			else
			{
				RecordHolder = (RecordHolder) view.getTag();
			}
			// Reads from temp_data, the same list passed to the superclass, so the position
			// matches the grid's item count.
			final AllLinkData image_item_detail = temp_data.get(position);
			// Loads the icon asynchronously from the entry's AppIcon string into the cell's
			// ImageView.
			imageLoader.displayImage(image_item_detail.getAppIcon(), RecordHolder.bottom_icon);
			RecordHolder.bottom_name.setText(image_item_detail.getAppName());
			return view;
		}
	}
	/**
	 * Caches a cell's icon and name views so that rebinding a recycled cell skips findViewById.
	 */
	static class RecordHolder
	{
		ImageView bottom_icon;
		TextView bottom_name;
	}

}
