/*
 * Runs the start screen: a tap anywhere in the content area opens SecondPage, and Back opens
 * ExitActivity instead of leaving. A receiver for the "ACTION_CLOSE" broadcast is registered in
 * onCreate and unregistered in onDestroy, so the two calls must stay paired. The nested AdData
 * holds one entry of the exit list, plus one static list that outlives every screen.
 */
package arrow.men.model;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;

import java.util.ArrayList;

/**
 * The app's start: a tap opens the gallery, Back asks whether to leave, and ExitActivity's Yes
 * closes this screen through the "ACTION_CLOSE" broadcast.
 */
public class TapToStartActivity extends Activity {

	private final BroadcastReceiver closeReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			finish();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tap_to_start);
		// The content frame is the parent of the inflated layout, so a tap that no child consumes
		// reaches this listener.
		findViewById(android.R.id.content).setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				startActivity(new Intent(TapToStartActivity.this, SecondPage.class));
			}
		});
		// The receiver is registered for the activity's whole life rather than only while it is
		// visible. That way, the close request still arrives while ExitActivity covers this
		// screen.
		registerReceiver(closeReceiver, new IntentFilter("ACTION_CLOSE"));
	}

	@Override
	public void onBackPressed() {
		// super.onBackPressed is never called, so Back alone never finishes this screen; only the
		// broadcast does.
		startActivity(new Intent(this, ExitActivity.class));
	}

	@Override
	protected void onDestroy() {
		// This removes the one registration that onCreate made, before the activity is torn down.
		unregisterReceiver(closeReceiver);
		super.onDestroy();
	}

	/**
	 * One app of the exit screen's list. The list fetched from the ad server is kept here, so
	 * the exit screen asks the server only once.
	 */
	public static class AdData {
		/**
		 * The list is static, so it lives as long as the process. setArrAdDataExit installs the
		 * caller's list object itself as the shared one.
		 */
		private static ArrayList<AdData> arrAdDataExit = new ArrayList<AdData>();
		private String app_name, app_desc, package_name, app_icon;

		public static ArrayList<AdData> getArrAdDataExit() {
			return arrAdDataExit;
		}

		public static void setArrAdDataExit(ArrayList<AdData> arrAdData) {
			arrAdDataExit = arrAdData;
		}

		public String getApp_name() {
			return app_name;
		}

		public void setApp_name(String app_name) {
			this.app_name = app_name;
		}

		public String getApp_desc() {
			return app_desc;
		}

		public void setApp_desc(String app_desc) {
			this.app_desc = app_desc;
		}

		public String getPackage_name() {
			return package_name;
		}

		public void setPackage_name(String package_name) {
			this.package_name = package_name;
		}

		public String getApp_icon() {
			return app_icon;
		}

		public void setApp_icon(String app_icon) {
			this.app_icon = app_icon;
		}
	}
}
