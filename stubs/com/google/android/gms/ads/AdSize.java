/* Stand-in for Google Mobile Ads, which is not served and is not rebuilt here: it serves no ad. */
package com.google.android.gms.ads;

public final class AdSize {
	/**
	 * This size has no width or height, whereas the library's SMART_BANNER spans the screen width.
	 */
	public static final AdSize SMART_BANNER = new AdSize();
}
