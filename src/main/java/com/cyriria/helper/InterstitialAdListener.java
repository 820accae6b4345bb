/*
 * Interstitial event listener that logs events, tells the controller's callback when an ad closes,
 * and optionally shows the ad as soon as it loads.
 */
package com.cyriria.helper;

import android.util.Log;

import com.google.android.gms.ads.AdListener;

class InterstitialAdListener extends AdListener {

	final AdController controller;
	private final boolean showOnLoad;

	InterstitialAdListener(AdController controller, boolean show) {
		this.controller = controller;
		showOnLoad = show;
	}

	@Override
	public void onAdClosed() {
		Log.d("interstitial Ad", "Closed");
		// The callback is optional; WebviewActivity sets it and responds by loading the next
		// interstitial.
		if(controller.callback!=null)
			controller.callback.onInterstitialClosed();
	}

	@Override
	public void onAdFailedToLoad(int errorCode) {
		super.onAdFailedToLoad(errorCode);
		Log.d("Ads", "onAdFailedToLoad: "
				+ controller.errorMessage(errorCode));

	}

	@Override
	public void onAdLoaded() {
		Log.v("interstitial Ad", "Loaded");
		// With showOnLoad false, the ad stays loaded until showInterstitial is called elsewhere.
		if(showOnLoad){
			controller.showInterstitial();
		}
	}

}
