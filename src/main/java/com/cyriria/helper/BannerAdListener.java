/*
 * Banner event listener for AdController. A failed load is logged, the controller is marked
 * disconnected, and a reload is queued after retryDelay. A successful load makes the banner
 * visible, since the activities create it hidden.
 */
package com.cyriria.helper;

import android.util.Log;
import android.view.View;

import com.google.android.gms.ads.AdListener;

class BannerAdListener extends AdListener {

	final AdController controller;

	BannerAdListener(AdController controller) {
		this.controller = controller;
	}

	@Override
	public void onAdClosed() {
		Log.d("Ads", "onAdClosed");
	}

	@Override
	public void onAdFailedToLoad(int errorCode) {

		Log.d("Ads", "onAdFailedToLoad: "
				+ controller.errorMessage(errorCode));

		controller.connected = false;
		// Removing before posting keeps a single pending retry, even if failures arrive
		// repeatedly.
		controller.handler.removeCallbacks(controller.retryTask);
		controller.handler.postDelayed(controller.retryTask,
				controller.retryDelay);
	}

	@Override
	public void onAdLeftApplication() {
		Log.d("Ads", "onAdLeftApplication");
	}

	@Override
	public void onAdOpened() {
		Log.d("Ads", "onAdOpened");
	}

	@Override
	public void onAdLoaded() {
		Log.d("Ads", "onAdLoaded");
		controller.banner.setVisibility(View.VISIBLE);
	}
}
