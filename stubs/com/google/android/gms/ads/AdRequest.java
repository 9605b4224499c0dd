/* Stand-in for Google Mobile Ads, which is not served and is not rebuilt here: it serves no ad. */
package com.google.android.gms.ads;

public final class AdRequest {
	public static final class Builder {
		/**
		 * This Builder offers only build(), whereas the library's also takes keywords and test
		 * devices.
		 */
		public AdRequest build() {
			return new AdRequest();
		}
	}
}
