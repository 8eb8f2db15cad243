// Stand-in for the ad SDK's interstitial (not the real SDK). It serves no ads: every load ends in
// onAdFailedToLoad(ERROR_CODE_NO_FILL), and show does nothing.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
	private AdListener adListener;

	public InterstitialAd(Context context) {
	}

	public void setAdUnitId(String adUnitId) {
	}

	public void setAdListener(AdListener adListener) {
		this.adListener = adListener;
	}

	/**
	 * Skips the check the SDK makes that an ad unit ID is set before loading.
	 */
	public void loadAd(AdRequest adRequest) {
		if (adListener != null) {
			adListener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
		}
	}

	public void show() {
	}
}
