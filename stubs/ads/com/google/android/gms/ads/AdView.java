// Stand-in for the ad SDK's banner view (not the real SDK): a plain View that layouts can hold.
// It serves no ads.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Unlike the SDK's AdView, which is a ViewGroup, this is a plain View.
 */
public class AdView extends View {

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** Serves no ad: the banner stays empty. */
	public void loadAd(AdRequest adRequest) {
	}
}
