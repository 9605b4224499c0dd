/*
 * Shows an exit confirmation screen that also lists promoted apps fetched from an ad server.
 * onCreate wires the Yes and No buttons. It then either shows the exit ad list already stored in
 * TapToStartActivity.AdData, or runs AdDataExitFetch: its background step getAdDataExit posts this
 * package name, parses the JSON reply into AdData entries and stores them, and showAd then binds
 * them to the list on the UI thread. Tapping an entry asks for confirmation in gotoAppStore,
 * reports the click through UpdateCounter on a background thread and opens the app's store page.
 * Yes broadcasts ACTION_CLOSE before finishing; No only finishes.
 */
package arrow.men.model;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import arrow.men.model.TapToStartActivity.AdData;

import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ExitActivity extends Activity implements android.view.View.OnClickListener {
	
	/**
	 * Base address for both ad endpoints; getadexit.php and updatecount.php are appended to it.
	 */
	public static final String HOST_URL = "http://adservice.example/bow_adservice/";
	/**
	 * Ads currently shown; reassigned from the shared AdData store in setContentView and showAd,
	 * and appended to by getAdDataExit on the fetch thread.
	 */
	ArrayList<TapToStartActivity.AdData> arrAdData = new ArrayList<TapToStartActivity.AdData>();
	Button btnYes, btnNo;
	ListView listView;
	private Context mContext;
	/**
	 * Last "success" value read from the server reply; only 1 lets getAdDataExit read the data
	 * array.
	 */
	int success=0;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The title feature has to be requested before setContentView below, which is why it comes
		// first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.adview_layout_exit);
		mContext = this;
		// Calls the private no-argument overload below, not the framework method, so buttons and
		// ads are bound only after the layout exists.
		setContentView();
	}
	private void setContentView(){		
		btnYes = (Button)findViewById(R.id.btnyes);
		btnNo = (Button)findViewById(R.id.btnno);
		btnYes.setOnClickListener(this);
		btnNo.setOnClickListener(this);
		arrAdData = AdData.getArrAdDataExit();
		// A non-empty stored list skips the network round trip; an empty one starts the
		// asynchronous fetch, which calls showAd when it finishes.
		if(arrAdData.size() > 0){
			showAd();
		}else{
			new AdDataExitFetch().execute();
		}
		
	}


	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.btnyes:
			// Broadcasts the ACTION_CLOSE action so any receiver registered for it can react, then
			// closes this screen.
			Intent myIntent = new Intent("ACTION_CLOSE");
			sendBroadcast(myIntent);
			finish();
			break;

		case R.id.btnno:
			finish();
			break;
		}

	}
	
	/**
	 * Left empty without calling super, so the back key does nothing and the user has to pick Yes
	 * or No.
	 */
	@Override
	public void onBackPressed() {
		 
	}
	
	/**
	 * No-op hook that showAd reaches when the stored ad list is empty.
	 */
	private void callWhenAdNotVisible(){
	}
	
	private void showAd(){
		// Re-reads the shared store rather than the field, so after a fetch it shows whatever
		// getAdDataExit stored; if nothing was stored it falls through to callWhenAdNotVisible.
		arrAdData = AdData.getArrAdDataExit();
		boolean isAdVisible = false;
		if(arrAdData.size() > 0){
			isAdVisible = true;
		}else{
			isAdVisible = false;
		}
		if(isAdVisible){
			listView = (ListView)findViewById(R.id.listView1);
			
			ListViewAdapter listViewAdapter = new ListViewAdapter(mContext,R.layout.adview_listitem_exit,arrAdData);
			listView.setAdapter(listViewAdapter);
			listView.setOnItemClickListener(new AdapterView.OnItemClickListener()  
		        {  
		            @Override  
		            public void onItemClick(AdapterView<?> parent, View view, int position,  
		                    long id){  
		            	// Looks up the tapped entry by position in the same list handed to the
		            	// adapter, so list positions and data indexes line up.
		            	gotoAppStore(arrAdData.get(position).getApp_name(),arrAdData.get(position).getPackage_name());
		            }
		    }); 
		}else{
			callWhenAdNotVisible();
		}
	}
	
	/**
	 * Blocking network call, run only from UpdateCounter's background thread. It posts this app's
	 * package, the clicked package and adtype 2, logs the reply, and swallows protocol and I/O
	 * errors so a failed count has no effect on the user.
	 */
	private void updateCounter(String clickedpackagename){
		String adurl = HOST_URL + "updatecount.php";
		HttpClient httpclient = new DefaultHttpClient();
		HttpPost httppost = new HttpPost(adurl);

		try {
			// Creating Name-Value pair values php variables
			// $_POST['variable']
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
			nameValuePairs.add(new BasicNameValuePair("frompackagename", mContext.getPackageName()));
			nameValuePairs.add(new BasicNameValuePair("clickedpackagename", clickedpackagename));
			nameValuePairs.add(new BasicNameValuePair("adtype", "2"));
			httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));

			// Execute HTTP Post Request
			HttpResponse response = httpclient.execute(httppost);
			String result = EntityUtils.toString(response.getEntity());
			Log.i("Response : ", "" + result);
		
		} catch (ClientProtocolException e) {
		} catch (IOException e) {
		}
	}
	
	
	/**
	 * Confirms before leaving the app; the dialog is not cancelable, so it closes only through its
	 * Yes or No button.
	 */
	private void gotoAppStore(String appname, final String packagename){
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(mContext);
		// set title
		alertDialogBuilder.setTitle(appname);

		alertDialogBuilder.setCancelable(false);

		// set dialog message
		alertDialogBuilder
			.setMessage("Are you sure you want to open " + appname + " in Play Store?")
			.setCancelable(false)
			.setPositiveButton("Yes",new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog,int id) {
					dialog.dismiss();					
					// The click is counted on a background task while the store opens, so opening
					// the store does not wait for the server.
					new UpdateCounter().execute(packagename);
					try {
			    		// Tries the Play Store app's market scheme first; if no activity handles
			    		// it, ActivityNotFoundException falls back to the web page for the same
			    		// package id.
			    		mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id="
			                        + packagename)));
			    	} catch (android.content.ActivityNotFoundException anfe) {
			    		mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id="
			                        + packagename)));
			    	}
				}
			})
			.setNegativeButton("No",new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog,int id) {			
					dialog.dismiss();
				}
			});
 
			// create alert dialog
			AlertDialog alertDialog = alertDialogBuilder.create();

			// show it
			alertDialog.show();
		
	}
	
	/**
	 * Runs getAdDataExit off the UI thread, then calls showAd from onPostExecute, which runs on
	 * the UI thread where the list view may be touched.
	 */
	private class AdDataExitFetch extends AsyncTask<Void, Void, Void>{
		
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(Void... params) {
			getAdDataExit();
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			showAd();			
		}
	}
	
	/**
	 * Expects a reply shaped like {"success":1,"data":[...]}, where each data item has app_name,
	 * app_desc, package_name and app_icon strings.
	 */
	private void getAdDataExit() {

		String adurl = HOST_URL + "getadexit.php";

		HttpClient httpclient = new DefaultHttpClient();
		HttpPost httppost = new HttpPost(adurl);

		try {
			// Creating Name-Value pair values php variables
			// $_POST['variable']
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(3);
			nameValuePairs.add(new BasicNameValuePair("packagename", mContext.getPackageName()));
			httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));

			// Execute HTTP Post Request
			HttpResponse response = httpclient.execute(httppost);
			String result = EntityUtils.toString(response.getEntity());
			Log.i("Response : ", "" + result);
			// A non-JSON reply or a missing key throws JSONException, which is caught and ignored,
			// leaving the screen without new ads.
			JSONObject jsonObject = new JSONObject(result);
			success = jsonObject.getInt("success");
			if (success == 1) {
				JSONArray jsonArray = jsonObject.getJSONArray("data");
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject jobj = jsonArray.getJSONObject(i);
					String app_name = jobj.getString("app_name");
					String app_desc = jobj.getString("app_desc");
					String package_name = jobj.getString("package_name");
					String app_icon = jobj.getString("app_icon");
					TapToStartActivity.AdData objAdData = new TapToStartActivity.AdData();
					objAdData.setApp_name(app_name);
					objAdData.setApp_desc(app_desc);
					objAdData.setPackage_name(package_name);
					objAdData.setApp_icon(app_icon);
					arrAdData.add(objAdData);
					// The store is updated after every item, so if a later item lacks a key, the
					// items parsed before it are still kept and shown.
					AdData.setArrAdDataExit(arrAdData);
				}
			}

		} catch (ClientProtocolException e) {
		} catch (IOException | JSONException e) {
		}
	}
	
	/**
	 * Binds each AdData to a row of adview_listitem_exit, reusing recycled rows through
	 * RecordHolder.
	 */
	private class ListViewAdapter extends ArrayAdapter<AdData> {
		Context context;
		int layoutResourceId;
		ArrayList<AdData> data = new ArrayList<AdData>();

		public ListViewAdapter(Context context, int layoutResourceId,
				ArrayList<AdData> data) {
			super(context, layoutResourceId, data);
			this.layoutResourceId = layoutResourceId;
			this.context = context;
			this.data = data;

		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View row = convertView;
			RecordHolder holder = null;

			// A null convertView means there is no recycled row, so the row is inflated and its
			// child views are cached in its tag once; recycled rows reuse that tag and skip the
			// findViewById lookups.
			if (row == null) {
				LayoutInflater inflater = ((Activity) context)
						.getLayoutInflater();
				row = inflater.inflate(layoutResourceId, parent, false);

				holder = new RecordHolder();
				holder.appIcon = (ImageView) row.findViewById(R.id.appicon);
				holder.appRating = (ImageView) row.findViewById(R.id.apprating);
				holder.appName = (TextView) row.findViewById(R.id.appname);
				holder.appDescription = (TextView) row.findViewById(R.id.appdescription);
				row.setTag(holder);
			} else {
				holder = (RecordHolder) row.getTag();
			}

			AdData adData = data.get(position);
			
			// Picasso loads the icon from the app_icon URL asynchronously into the row's image
			// view.
			Picasso.with(mContext).load(adData.getApp_icon()).into(holder.appIcon);
			holder.appName.setText(adData.getApp_name());
			holder.appDescription.setText(adData.getApp_desc());
			// The font is read from assets on every bind, for every row.
			Typeface tf = Typeface.createFromAsset(context.getAssets(), "Aller_Rg.ttf");
			holder.appName.setTypeface(tf);
			holder.appDescription.setTypeface(tf);
			holder.appName.setTextSize(18.0f);
			holder.appDescription.setTextSize(12.0f);
			holder.appRating.setImageResource(R.drawable.ad_star3);
			// nextInt(2) returns 0 or 1, so each bind shows ad_star3 or ad_star2, picked again
			// whenever the row is rebound while scrolling.
			int drawableId = new Random().nextInt(2);
			switch (drawableId) {
			case 0:
				holder.appRating.setImageResource(R.drawable.ad_star3);
				break;
			case 1:
				holder.appRating.setImageResource(R.drawable.ad_star2);
				break;
			case 2:
				holder.appRating.setImageResource(R.drawable.ad_star1);
				break;			
			default:
				holder.appRating.setImageResource(R.drawable.ad_star3);
				break;
			}
			
			return row;

		}

	}

	/**
	 * Holds a row's child views so getView does not search the row again when it is recycled.
	 */
	static class RecordHolder {
		ImageView appIcon;
		ImageView appRating;
		TextView appName, appDescription;
	}

	/**
	 * Carries the clicked package name to updateCounter on a background thread; only the first
	 * argument is used.
	 */
	private class UpdateCounter extends AsyncTask<String, Void, Void> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(String... clickedpackagename) {
			updateCounter(clickedpackagename[0]);
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
		}
	}
}
