package com.startapp.android.publish;

import android.content.Context;

/**
 * Stand-in for the ad network SDK's interstitial ad: it loads and shows nothing, and a shown ad
 * is at once reported displayed and hidden.
 */
public class StartAppAd extends Ad {
	public StartAppAd(Context context) {
	}

	public void loadAd() {
	}

	public void showAd(AdDisplayListener listener) {
		listener.adDisplayed(this);
		listener.adHidden(this);
	}
}
