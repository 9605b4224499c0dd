/*
 * Builds a paged image gallery screen. onCreate picks tablet or phone layouts and image arrays,
 * adds a banner and an interstitial ad, sets up a styled title and back and more buttons, and
 * fills a ViewPager whose indicator reports page changes. Each selected page binds four thumbnail
 * buttons to consecutive entries of img. From page 1 on, each of those buttons opens
 * GesturesActivity with its entry's index. isTablet decides the layout from the screen size class,
 * and img and imgs must be chosen before the adapter and listener read them.
 */
package arrow.men.model;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.viewpagerindicator.CirclePageIndicator;

public class SecondPage extends Activity {
	TextView txt;
	/**
	 * Passed to the pager adapter together with img.
	 */
	int[] imgs;
	/**
	 * Thumbnail backgrounds, four per page, read by index in onPageSelected.
	 */
	int[] img;
	/**
	 * Created in onCreate and shown from its own load callback.
	 */
	private InterstitialAd interstitial;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Uses the application context's configuration; tablets get the girlt and girlts arrays,
		// phones get girl and girls.
		if(isTablet(getApplicationContext()))
		{
			setContentView(R.layout.tab_second);
			imgs = Util.girlt;
			img = Util.girlts;
		}
		else
		{
			setContentView(R.layout.second);
			imgs = Util.girl;
			img = Util.girls;
		}
		
		// Any exception during ad setup, such as a missing adView container making addView fail,
		// is swallowed so the rest of the screen is still built.
		try {
			// Create the adView
			AdView adView = new AdView(this);
			adView.setAdSize(AdSize.SMART_BANNER);
			adView.setAdUnitId(arrowconst.BANNER_AD_PUB_ID);

			// Look up the container layout for the banner
			RelativeLayout layout = (RelativeLayout) findViewById(R.id.adView);

			// Add the adView to it
			layout.addView(adView);

			// Initiate a generic request to load it with an ad
			AdRequest adRequest = new AdRequest.Builder().build();
			adView.loadAd(adRequest);

			// Create the interstitial.
			interstitial = new InterstitialAd(this);
			interstitial.setAdUnitId(arrowconst.INTRESTITIAL_AD_PUB_ID);

			// Begin loading your interstitial.
			interstitial.loadAd(adRequest);

			// Show the interstitial as soon as it has loaded
			interstitial.setAdListener(new AdListener() {
				// Shows the interstitial over this screen as soon as it finishes loading.
				public void onAdLoaded() {
					if (interstitial.isLoaded()) {
						interstitial.show();
					}
				}

		
				// Load failures are ignored; the page works without the ad.
				public void onAdFailedToLoad(int errorcode) {

				}
			});

		} catch (Exception ex) {
		}

		txt = (TextView) findViewById(R.id.txt);
		// The title uses the harngton.TTF asset font and the shared Util.app_name text.
		Typeface tf = Typeface.createFromAsset(getAssets(), "harngton.TTF");
		txt.setTypeface(tf);
		txt.setText(Util.app_name);

		Button btn_back = (Button) findViewById(R.id.btn_back);
		Button btn_more = (Button) findViewById(R.id.btn_more);
		
		btn_back.setOnClickListener(new OnClickListener() {
			public void onClick(View arg0) {
				Intent intent = new Intent(SecondPage.this,
						TapToStartActivity.class);
				// CLEAR_TOP removes the activities above an existing TapToStartActivity in the
				// task, so back navigation does not return to this page.
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
			}
		});
		btn_more.setOnClickListener(new OnClickListener() {
			public void onClick(View arg0) {
				// Opens the more-apps link directly; if no activity handles it, the catch retries
				// the same link through a chooser.
				try{
  		        Intent browse = new Intent(Intent.ACTION_VIEW,Uri.parse(arrowconst.MORE_APPS_LINK));
  		        startActivity(browse);
  		    }
  		    catch(ActivityNotFoundException e 
  		)       {
  		        Intent browse = new Intent(Intent.ACTION_VIEW,Uri.parse(arrowconst.MORE_APPS_LINK));
  		        startActivity(Intent.createChooser(browse, null));
  		    }
			}
		});

		// img and imgs were chosen above to match the layout's size class.
		ViewPagerAdapter adapter = new ViewPagerAdapter(img, this, imgs);

		ViewPager myPager = (ViewPager) findViewById(R.id.myfivepanelpager);
		myPager.setAdapter(adapter);
		// Set before the listener is attached below, so this initial selection is not delivered to
		// onPageSelected.
		myPager.setCurrentItem(0);
		CirclePageIndicator mIndicator = (CirclePageIndicator) findViewById(R.id.indicator);
		mIndicator.setViewPager(myPager);
		// The listener goes on the indicator, which is bound to the pager, rather than on the
		// pager itself.
		mIndicator.setOnPageChangeListener(new OnPageChangeListener() {

			@Override
			public void onPageScrollStateChanged(int arg0) {
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {				
			}

			@Override
			public void onPageSelected(int pos) {

				// Page pos owns buttons btn(4*pos+1) to btn(4*pos+4) and img entries 4*pos to
				// 4*pos+3; for pos 2 that is btn9 to btn12 with img[8] to img[11]. img therefore
				// needs at least 20 entries once page 4 is reached, and pages past 4 fall to
				// default and change nothing.
				switch (pos) {
				// Page 0 only sets the four backgrounds; no click handlers are attached here.
				case 0:
					ImageView btn1 = (ImageView) findViewById(R.id.btn1);
					ImageView btn2 = (ImageView) findViewById(R.id.btn2);
					ImageView btn3 = (ImageView) findViewById(R.id.btn3);
					ImageView btn4 = (ImageView) findViewById(R.id.btn4);

					btn1.setBackgroundResource(img[0]);
					btn2.setBackgroundResource(img[1]);
					btn3.setBackgroundResource(img[2]);
					btn4.setBackgroundResource(img[3]);
					break;

				case 1:

					final ImageView btn5 = (ImageView) findViewById(R.id.btn5);
					final ImageView btn6 = (ImageView) findViewById(R.id.btn6);
					final ImageView btn7 = (ImageView) findViewById(R.id.btn7);
					final ImageView btn8 = (ImageView) findViewById(R.id.btn8);

					btn5.setBackgroundResource(img[4]);
					btn6.setBackgroundResource(img[5]);
					btn7.setBackgroundResource(img[6]);
					btn8.setBackgroundResource(img[7]);

					// Each handler passes its img index as the "im" extra, so btn5 sends 4.
					// Selecting the page again replaces these handlers rather than adding more.
					btn5.setOnClickListener(new OnClickListener() {
						public void onClick(View v) {
							Intent i = new Intent(getApplicationContext(),
									GesturesActivity.class);
							i.putExtra("im", 4);
							startActivity(i);
						}
					});

					btn6.setOnClickListener(new OnClickListener() {
						public void onClick(View v) {
							Intent i = new Intent(getApplicationContext(),
									GesturesActivity.class);
							i.putExtra("im", 5);
							startActivity(i);
						}
					});					

					btn7.setOnClickListener(new OnClickListener() {
						public void onClick(View v) {
							Intent i = new Intent(getApplicationContext(),
									GesturesActivity.class);
							i.putExtra("im", 6);
							startActivity(i);
						}
					});

					btn8.setOnClickListener(new OnClickListener() {
						public void onClick(View v) {
							Intent i = new Intent(getApplicationContext(),
									GesturesActivity.class);
							i.putExtra("im", 7);
							startActivity(i);
						}
					});					

					break;
				// Same pattern as page 1: btn9 to btn12 show img[8] to img[11] and send "im"
				// values 8 to 11.
				case 2:
					final ImageView btn9 = (ImageView) findViewById(R.id.btn9);
					final ImageView btn10 = (ImageView) findViewById(R.id.btn10);
					final ImageView btn11 = (ImageView) findViewById(R.id.btn11);
					final ImageView btn12 = (ImageView) findViewById(R.id.btn12);

					btn9.setBackgroundResource(img[8]);
					btn10.setBackgroundResource(img[9]);
					btn11.setBackgroundResource(img[10]);
					btn12.setBackgroundResource(img[11]);

					btn9.setOnClickListener(new OnClickListener() {
						public void onClick(View v) {
							Intent i = new Intent(getApplicationContext(),
									GesturesActivity.class);
							i.putExtra("im", 8);
							startActivity(i);
						}
					});

					btn10.setOnClickListener(new OnClickListener() {
						public void onClick(View v) {
							Intent i = new Intent(getApplicationContext(),
									GesturesActivity.class);
							i.putExtra("im", 9);
							startActivity(i);
						}
					});

					btn11.setOnClickListener(new OnClickListener() {
						public void onClick(View v) {
							Intent i = new Intent(getApplicationContext(),
									GesturesActivity.class);
							i.putExtra("im", 10);
							startActivity(i);
						}
					});

					btn12.setOnClickListener(new OnClickListener() {
						public void onClick(View v) {
							Intent i = new Intent(getApplicationContext(),
									GesturesActivity.class);
							i.putExtra("im", 11);
							startActivity(i);
						}
					});

					break;
				// btn13 to btn16 show img[12] to img[15] and send "im" values 12 to 15.
				case 3:
					final ImageView btn13 = (ImageView) findViewById(R.id.btn13);
					final ImageView btn14 = (ImageView) findViewById(R.id.btn14);
					final ImageView btn15 = (ImageView) findViewById(R.id.btn15);
					final ImageView btn16 = (ImageView) findViewById(R.id.btn16);

					btn13.setBackgroundResource(img[12]);
					btn14.setBackgroundResource(img[13]);
					btn15.setBackgroundResource(img[14]);
					btn16.setBackgroundResource(img[15]);

					btn13.setOnClickListener(new OnClickListener() {
						public void onClick(View v) {
							Intent i = new Intent(getApplicationContext(),
									GesturesActivity.class);
							i.putExtra("im", 12);
							startActivity(i);
						}
					});

					btn14.setOnClickListener(new OnClickListener() {
						public void onClick(View v) {
							Intent i = new Intent(getApplicationContext(),
									GesturesActivity.class);
							i.putExtra("im", 13);
							startActivity(i);
						}
					});

					btn15.setOnClickListener(new OnClickListener() {
						public void onClick(View v) {
							Intent i = new Intent(getApplicationContext(),
									GesturesActivity.class);
							i.putExtra("im", 14);
							startActivity(i);
						}
					});

					btn16.setOnClickListener(new OnClickListener() {
						public void onClick(View v) {
							Intent i = new Intent(getApplicationContext(),
									GesturesActivity.class);
							i.putExtra("im", 15);
							startActivity(i);
						}
					});

					break;

				// Last bound page: btn17 to btn20 show img[16] to img[19] and send "im" values 16
				// to 19.
				case 4:
					final ImageView btn17 = (ImageView) findViewById(R.id.btn17);
					final ImageView btn18 = (ImageView) findViewById(R.id.btn18);
					final ImageView btn19 = (ImageView) findViewById(R.id.btn19);
					final ImageView btn20 = (ImageView) findViewById(R.id.btn20);

					btn17.setBackgroundResource(img[16]);
					btn18.setBackgroundResource(img[17]);
					btn19.setBackgroundResource(img[18]);
					btn20.setBackgroundResource(img[19]);

					btn17.setOnClickListener(new OnClickListener() {
						public void onClick(View v) {
							Intent i = new Intent(getApplicationContext(),
									GesturesActivity.class);
							i.putExtra("im", 16);
							startActivity(i);
						}
					});

					btn18.setOnClickListener(new OnClickListener() {
						public void onClick(View v) {
							Intent i = new Intent(getApplicationContext(),
									GesturesActivity.class);
							i.putExtra("im", 17);
							startActivity(i);
						}
					});

					btn19.setOnClickListener(new OnClickListener() {
						public void onClick(View v) {
							Intent i = new Intent(getApplicationContext(),
									GesturesActivity.class);
							i.putExtra("im", 18);
							startActivity(i);
						}
					});

					btn20.setOnClickListener(new OnClickListener() {
						public void onClick(View v) {
							Intent i = new Intent(getApplicationContext(),
									GesturesActivity.class);
							i.putExtra("im", 19);
							startActivity(i);
						}
					});

					break;
				// No page beyond index 4 has buttons to bind.
				default:
					break;
				}
			}
		});

	}
	
	/**
	 * Reads the size-class bits of screenLayout through SCREENLAYOUT_SIZE_MASK; a normal-size
	 * phone yields SCREENLAYOUT_SIZE_NORMAL, which matches neither test, so the result is false.
	 */
	public static boolean isTablet(Context context) {
	    // Only large and xlarge screens count as tablets.
	    boolean xlarge = ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE);
	    boolean large = ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE);
	    return (xlarge || large);
	}

}
