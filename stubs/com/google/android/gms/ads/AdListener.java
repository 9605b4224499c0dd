/* Stand-in for Google Mobile Ads, which is not served and is not rebuilt here: it serves no ad. */
package com.google.android.gms.ads;

/**
 * Only two callbacks appear here, whereas the library's AdListener also has onAdOpened and
 * onAdClosed.
 */
public abstract class AdListener {
	public void onAdLoaded() {
	}

	public void onAdFailedToLoad(int errorCode) {
	}
}
