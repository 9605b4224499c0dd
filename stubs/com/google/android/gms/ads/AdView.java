/* Stand-in for Google Mobile Ads, which is not served and is not rebuilt here: it serves no ad. */
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

/** A banner that stays empty and takes no height. */
public class AdView extends View {
	public AdView(Context context) {
		super(context);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), 0);
	}

	public void setAdSize(AdSize adSize) {
	}

	public void setAdUnitId(String adUnitId) {
	}

	/**
	 * loadAd requests nothing, whereas the library's AdView fetches and shows a banner.
	 */
	public void loadAd(AdRequest request) {
	}
}
