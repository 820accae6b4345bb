package com.cyriria.callback;

/**
 * Told when an interstitial closes, or when one was asked for and none was ready.
 */
public interface InterstitialCallback {

	/**
	 * Called in both cases, so the caller carries on the same way either way.
	 */
	void onInterstitialClosed();
}
