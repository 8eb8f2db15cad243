/*
 * Shows an exit screen that asks whether to leave the app and lists other apps fetched from a
 * remote list. onCreate wires the three buttons and sets up the image loader. When a network is
 * connected it starts AllLinkDataFetch; otherwise it shows an alert. The task posts this app's
 * package name to allapplink, parses the JSON "data" array into firstarrary_data_exit without this
 * app's own entry, shuffles it into finalarrary_data_exit and signals handle_link_exit. The
 * handler runs on the main thread and calls watchLink, which binds the shuffled list to the
 * ListView through GridViewAdapter and opens the store page of any tapped app.
 */
package com.jalbevik.globle.fast.battery.charger.collage;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.StrictMode;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.jalbevik.globle.fast.battery.charger.collage.ExitItem.AllLinkData;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Random;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint({ "NewApi", "NewApi", "NewApi", "NewApi", "NewApi" })
public class Activity_Exit extends Activity {
	
	Button yes_exit,cancel_exit,more_exit;
	ListView listView_exit;
	DisplayImageOptions display_image_options;
	Context context;
    String serverstring,appPkg_name;
	// The POST body carries only a packagename field holding this app's package; getExitLinkData
	// sends nothing when this string is empty.
	String allapplink = "http://apps.example/exit/applist.php";
	// Entries in server order, appended by getExitLinkData and read by the shuffle in
	// doInBackground.
	ArrayList<AllLinkData> firstarrary_data_exit=new ArrayList<AllLinkData>();
	 // Shuffled copy that the list actually shows; replaced by a new list each time the shuffle
	 // runs.
	 ArrayList<AllLinkData> finalarrary_data_exit=new ArrayList<AllLinkData>();
	 // Indices of firstarrary_data_exit already drawn during the shuffle, checked with contains()
	 // before each entry is taken.
	 ArrayList<Integer> randomArrary;
	 // Holder of the row most recently bound by GridViewAdapter.getView; it is reassigned on every
	 // call, so its value only means something inside that call.
	 RecordHolder RecordHolder;
	 TextView exit_page_rating;
	
	 // Runs on the AsyncTask worker thread. It posts the form, keeps the response body in
	 // serverstring and turns each element of the JSON data array into an AllLinkData.
	 // JSONException and IOException are swallowed here, which leaves the list with whatever
	 // entries were added before the failure. Other exceptions propagate to doInBackground.
	 private void getExitLinkData() {
	  		if(!allapplink.equals("")){
	  			HttpClient httpClient = new DefaultHttpClient();
	  			HttpPost httpPost;
	  			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
	  					.permitAll().build();
	  			StrictMode.setThreadPolicy(policy);
	  			httpPost = new HttpPost(allapplink);
	  			try {
	  				ArrayList<BasicNameValuePair> nameValuePairs = new ArrayList<BasicNameValuePair>(3);
	  				nameValuePairs.add(new BasicNameValuePair("packagename", context.getPackageName()));
	  				UrlEncodedFormEntity entity = new UrlEncodedFormEntity(nameValuePairs);
	  				httpPost.setEntity(entity);
	  				try {
	  					HttpResponse httpResponse = httpClient.execute(httpPost);
	  					HttpEntity httpEntity = httpResponse.getEntity();
	  					// If the request throws, the exception is dropped and serverstring keeps
	  					// whatever it held before (null on the first run), and the parse below
	  					// then works on that.
	  					serverstring = EntityUtils.toString(httpEntity);
	  				} catch (Exception e) {
	  					e.toString();
	  				}
	  				JSONObject jobject = new JSONObject(serverstring);
	  				 JSONArray jarray=jobject.getJSONArray("data");
	  				 for (int i = 0; i < jarray.length(); i++) { 
						 
	 					 JSONObject jobj2=jarray.getJSONObject(i);
	 					 
	 					  // getString throws JSONException when AppName, PkgName or AppIcon is
	 					  // missing, which stops the loop at that element.
	 					  String AppName =  jobj2.getString("AppName");
	 					  String PkgName =  jobj2.getString("PkgName");
	 					  String AppIcon =  jobj2.getString("AppIcon");
	 					  
	 					  // Entries whose PkgName equals this app's own package are skipped, so
	 					  // the exit list never offers the running app.
	 					  appPkg_name = getApplicationContext().getPackageName().trim();
	 					  if(!PkgName.equals(appPkg_name)){
	 						  AllLinkData allLinkData=new AllLinkData();
		 					  allLinkData.setAppName(AppName);
		 					  allLinkData.setPkgName(PkgName);
		 					  allLinkData.setAppIcon(AppIcon);
		 					 
		 					  firstarrary_data_exit.add(allLinkData);
		 					  // Passes the same growing list to AllLinkData.setAllLinkData after
		 					  // every accepted entry.
		 					  AllLinkData.setAllLinkData(firstarrary_data_exit);
	 					  }
	 					 
	 				}
	  			} catch (JSONException e) {
	  				e.toString();
	  			  } catch (IOException e) {
	  				e.toString();
	  			   }
	  		}
	  	}
	 
  					  // Shared ImageLoader singleton; onCreate calls init on it before any row can
  					  // ask it to display an icon.
  					  protected ImageLoader imageLoader = ImageLoader.getInstance();
					
					
					@Override
				protected void onCreate(Bundle savedInstanceState) {
					super.onCreate(savedInstanceState);
					
					//Full Screen Resize
					requestWindowFeature(Window.FEATURE_NO_TITLE);
					getWindow().setFlags(
							WindowManager.LayoutParams.FLAG_FULLSCREEN,
							WindowManager.LayoutParams.FLAG_FULLSCREEN);
					
					setContentView(R.layout.furry_globle_exit_layout);
					
					context = this;
					
					//Find by Id Button
					yes_exit=(Button)findViewById(R.id.btn_yes);
					//Button yes Click perform
					yes_exit.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// Sends the whole task to the background and then finishes this
							// activity.
							Activity_Exit.this.moveTaskToBack(true);
							finish();
						}
					});
					
					//Find by Id Button
					cancel_exit=(Button)findViewById(R.id.btn_no);
					//Button Cancel Click perform
					cancel_exit.setOnClickListener(new View.OnClickListener() {
						@Override
                       public void onClick(View v) {
							// Cancel reopens MainActivity and closes this screen.
							Intent i = new Intent(getApplicationContext(), MainActivity.class);
							startActivity(i);
							finish();
						}
					});
					
					
					more_exit =(Button)findViewById(R.id.btn_more);
					more_exit.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {

							// Opens the store app first; the web page is used only when no app handles
							// market links.
							try {
								Intent marketIntent = new Intent(Intent.ACTION_VIEW, Uri
										.parse("market://search?q=pub:Sample+Developer"));
								startActivity(marketIntent);
							} catch (ActivityNotFoundException e) {
								Intent marketIntent = new Intent(Intent.ACTION_VIEW, Uri
										.parse("https://play.google.com/store/apps/developer?id=Sample+Developer"));
								startActivity(marketIntent);
							}

						}
					});

					
					
					////Universal Imageloader Configuration
					imageLoader.init(ImageLoaderConfiguration.createDefault(this));
					display_image_options = new DisplayImageOptions.Builder()

							.showImageOnLoading(R.drawable.exit_sample_loading)
							.showImageForEmptyUri(R.drawable.exit_sample_loading)
							.showImageOnFail(R.drawable.exit_sample_loading)
							.cacheInMemory(true).cacheOnDisc(true)
							.considerExifParams(true)
							.bitmapConfig(Bitmap.Config.RGB_565).build();
					// With no connected network the fetch never starts and the list stays empty;
					// the alert only informs and does not close the screen.
					if(isOnline()){
						new AllLinkDataFetch().execute();
						}else{
							String mess="Please Connect Internet !!!!";
							dialog_message(mess);
						 }
					}
					
					
					//Class AllLinkDataFetch Async
					private class AllLinkDataFetch extends AsyncTask<Void, Void, Void> {
							@Override
							protected void onPostExecute(Void result) {
								super.onPostExecute(result);
							}
							@Override
							protected void onPreExecute() {
								super.onPreExecute();
								
							}
							@Override
							protected Void doInBackground(Void... params) {
								// Results reach the UI through handle_link_exit rather than
								// onPostExecute. Message 0 is sent after a normal run and 99 if
								// anything throws, and the handler acts only on 0.
								try{
									//Call Funcation getLinkdata
									getExitLinkData();
									// Builds a random permutation: it draws indices from 0 to
									// size-1, skips any already drawn and copies each new one's
									// entry until size entries are taken. Example with 3 entries:
									// draws 2, 2, 0, 1 give the order [2, 0, 1], and the repeated
									// 2 is skipped without advancing j.
									if (firstarrary_data_exit.size()>0) {
									Random randomnumber = new Random();
								    finalarrary_data_exit=new ArrayList<AllLinkData>(firstarrary_data_exit.size());
								    randomArrary = new ArrayList<Integer>(firstarrary_data_exit.size());
								    
									for (int j=0;j<firstarrary_data_exit.size();) {
									 
										int onerandomnumber = randomnumber.nextInt(firstarrary_data_exit.size());
										if (randomArrary.contains(onerandomnumber)) {
										    		continue;
										}
										randomArrary.add(onerandomnumber);
									    AllLinkData temp = firstarrary_data_exit.get(onerandomnumber);
										finalarrary_data_exit.add(temp);
						                j=j+1;
									}
								}
									
									//Handller method call for get final link
									handle_link_exit.sendMessage(handle_link_exit.obtainMessage(0));
								}catch(Exception e){
									//Handller
									handle_link_exit.sendMessage(handle_link_exit.obtainMessage(99));
								}
								return null;
							}							
							
					}
					
					 
					
					//Class GridViewAdapter Exit Time
					private class GridViewAdapter extends ArrayAdapter<AllLinkData>{			
						 /**
						  * Row layout resource inflated whenever the list has no row to recycle.
						  */
						 int ResourceId_layout;
					     Context context;
					     ArrayList<AllLinkData> exit_data=new ArrayList<AllLinkData>();
					     
					     
						//Constructor Adapter
					     public GridViewAdapter(Context context, int ResourceId, ArrayList<AllLinkData> data) {
					    	 super(context,ResourceId, data);
					    	 this.ResourceId_layout=ResourceId;
					    	 this.context=context;
					    	 this.exit_data = data;
					     }
					     
						//get view
						@Override
						public View getView(int position, View convertView, ViewGroup parent) {
							// Reuses convertView when the list recycles a row, so the three child
							// views are looked up once per inflated row and cached in its tag.
							View view = convertView;
							
							if(view==null){
								 LayoutInflater inflater = ((Activity)context).getLayoutInflater();
								 view = inflater.inflate(ResourceId_layout, parent, false);
								 RecordHolder = new RecordHolder();
								 RecordHolder.exit_page_appicon=(ImageView)view.findViewById(R.id.exit_page_appicon);
								 RecordHolder.exit_page_appName=(TextView)view.findViewById(R.id.exit_page_appname);
								 RecordHolder.exit_page_rating=(TextView)view.findViewById(R.id.exit_page_rating);
								view.setTag(RecordHolder);
							}else {
								RecordHolder = (RecordHolder) view.getTag();
					        }
							 
							 AllLinkData adData=exit_data.get(position);
							 // Loads the icon URL asynchronously into the row's ImageView.
							 imageLoader.displayImage(adData.getAppIcon(), RecordHolder.exit_page_appicon);
							 RecordHolder.exit_page_rating.setVisibility(View.VISIBLE);
							 RecordHolder.exit_page_appName.setText(adData.getAppName());
						    	 // setTextSize with a plain float uses scaled-pixel units, so this
						    	 // is 18sp.
						    	 RecordHolder.exit_page_appName.setTextSize(18);
						     
						     return view;  
						     
						 }
					}
					
					// Caches a row's child views in the row's tag so recycled rows skip
					// findViewById.
					static class RecordHolder {
				            ImageView exit_page_appicon;
				             TextView exit_page_appName,exit_page_rating;
				    }
					
	
				//Handler exchange between message
				private Handler handle_link_exit = new Handler(){
						@Override
						public void handleMessage(Message msg) {
							// The handler is created with the activity on the main thread, so this
							// runs there and may touch views. Only what 0 is handled, and an empty
							// result leaves the list without an adapter.
							switch (msg.what) {
								case 0:
								if(finalarrary_data_exit.size()>0 ){
							           watchLink(finalarrary_data_exit);
							       } 
								break;
						 }   
					}
				};
					
					// Looks up the ListView, attaches a GridViewAdapter over data and sets a click
					// listener that uses the same list to find the tapped package.
					private void watchLink(final ArrayList<AllLinkData> data) {
						int i = 0;
						if (i <= data.size()) {
						    listView_exit = (ListView) findViewById(R.id.listView_exit);
							       GridViewAdapter adapter = new GridViewAdapter(this,R.layout.furry_globle_exit_listitem, data);
						           listView_exit.setAdapter(adapter);
								   listView_exit.setOnItemClickListener(new OnItemClickListener() {
						           public void onItemClick(AdapterView<?> parent, View arg1, int position, long arg3) {
						        	   try {
					        	           // Tries the store app's details page first and falls
					        	           // back to the web details page when no activity handles
					        	           // the market link.
					        	           context.startActivity(new Intent(Intent.ACTION_VIEW, Uri
							        		.parse("market://details?id=" + data.get(position).getPkgName())));
					        	           } catch (ActivityNotFoundException e) {
					        	          context.startActivity(new Intent(Intent.ACTION_VIEW, Uri
							        		.parse("http://play.google.com/store/apps/details?id=" + data.get(position).getPkgName())));
					        	           }
						              }
           			     });   
					}
					}
			
				//Network Connection
				 public boolean isOnline() {
				    	// True only when there is a non-null active network that reports
				    	// connected-or-connecting, available and connected.
				    	ConnectivityManager _objConnectionManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
				        NetworkInfo _objNetworkInfo = _objConnectionManager.getActiveNetworkInfo();
				        return ((_objNetworkInfo != null) && (_objNetworkInfo.isConnectedOrConnecting())
				                && (_objConnectionManager.getActiveNetworkInfo().isAvailable())
				                && (_objConnectionManager.getActiveNetworkInfo().isConnected()));
				    }
				
				 
				 //Dilog Class
					public void dialog_message(String msg) {
						// Not cancelable, so only OK closes the dialog; the activity stays open
						// behind it.
						final AlertDialog alertDialog = new AlertDialog.Builder( Activity_Exit.this).create();
						alertDialog.setTitle("Alert !");
						alertDialog.setMessage(msg);
						alertDialog.setCancelable(false);
						alertDialog.setButton("OK",new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,int which) {
								alertDialog.dismiss();	
								}
						});
						alertDialog.show();	
					}
					
					
					// The back key does nothing here, so leaving goes through the yes or cancel
					// button.
					@Override
					public void onBackPressed() {
				    	
					}
					
						
	
}
