/*
 * Wraps one banner AdView and an on-demand interstitial ad. The constructor starts a banner load
 * and records whether the network is up. When the device is offline, or when BannerAdListener
 * reports a failed load, retryTask is posted on the handler, and it keeps calling reloadBanner
 * every retryDelay ms until a load is requested while online. The listeners in this package read
 * and write the package-private fields directly. Activities call start from onResume and pause
 * from onPause so that the banner and any pending retry follow the screen's lifecycle.
 */
package com.cyriria.helper;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.cyriria.callback.InterstitialCallback;
import com.cyriria.kcomedynights.AppConstants;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class AdController {

	private Context context;
	AdView banner;
	public InterstitialAd interstitial;

	/**
	 * Milliseconds between banner retry attempts (3 s).
	 */
	int retryDelay = 3000;
	/**
	 * Result of the last network check; start trusts a true value and resumes without checking
	 * again.
	 */
	boolean connected = false;
	InterstitialCallback callback = null;

	final Handler handler = new Handler();
	Runnable retryTask = new AdRefreshTask(this);

	/**
	 * Maps the four AdRequest error codes to labels for the listeners' log lines; any other code
	 * gives an empty string.
	 */
	String errorMessage(int value) {
		String message = "";

		switch (value) {
		case AdRequest.ERROR_CODE_INTERNAL_ERROR:
			message = "Internal error";
			break;
		case AdRequest.ERROR_CODE_INVALID_REQUEST:
			message = "Invalid request";
			break;
		case AdRequest.ERROR_CODE_NETWORK_ERROR:
			message = "Network Error";
			break;
		case AdRequest.ERROR_CODE_NO_FILL:
			message = "No fill";
			break;
		}

		return message;
	}

	public AdController(Context context, AdView ad) {
		this.context = context;
		banner = ad;
		setBannerListener();

		// The load is requested before the network check, so it is attempted even offline; a
		// failure then reaches BannerAdListener, which schedules the retry.
		banner.loadAd(new AdRequest.Builder().build());
		if (AppConstants.isNetworkAvailable(context)) {
			connected = true;
		} else
			connected = false;
	}

	final void reloadBanner() {
		if (AppConstants.isNetworkAvailable(context)) {
			connected = true;
			// Removing before loading or posting keeps at most one retry pending on the handler.
			handler.removeCallbacks(retryTask);
			banner.loadAd(new AdRequest.Builder().build());
		} else {
			connected = false;
			handler.removeCallbacks(retryTask);
			handler.postDelayed(retryTask, retryDelay);
		}
	}

	private void setBannerListener() {
		banner.setAdListener(new BannerAdListener(this));
	}

	public void start() {
		Log.e("Ads", "Starts");
		// With connected false and no network, no resume happens, and a retry is queued instead so
		// the banner reloads once the network returns.
		if (connected || AppConstants.isNetworkAvailable(context)) {
			banner.resume();
		} else {
			connected = false;
			handler.removeCallbacks(retryTask);
			handler.postDelayed(retryTask, retryDelay);
		}
	}

	public void pause() {

		Log.e("Ads", "Pause");
		banner.pause();
		// Drops any queued retry so no reload runs while the screen is paused.
		handler.removeCallbacks(retryTask);
	}

	public void setCallback(InterstitialCallback callback) {
		this.callback = callback;
	}

	/**
	 * Each call creates a fresh InterstitialAd and replaces the previous one; show=true makes the
	 * listener display it as soon as it loads.
	 */
	public void loadInterstitial(String id, boolean show) {
		interstitial = new InterstitialAd(context);
		interstitial.setAdUnitId(id);
		// Begin loading the interstitial.
		interstitial.loadAd(new AdRequest.Builder().build());
		interstitial.setAdListener(new InterstitialAdListener(this, show));
	}

	/**
	 * loadInterstitial must have run first, since interstitial starts null; when no ad is ready,
	 * the callback still gets onInterstitialClosed so the caller carries on as if an ad had been
	 * dismissed.
	 */
	public void showInterstitial() {
		if (interstitial.isLoaded()) {
			interstitial.show();
		} else {
			Log.e("interstitial Ad", "No Ad");
			if (callback != null)
				callback.onInterstitialClosed();
		}
	}

}
