/*
 * Drives WebviewActivity's progress and error panels from the WebView's load events.
 */
package com.cyriria.kcomedynights;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Shows the progress panel while a page loads, and the error panel when a load fails.
 */
class PageClient extends WebViewClient {

	final WebviewActivity activity;

	PageClient(WebviewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		activity.progressLayout.setVisibility(View.VISIBLE);
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		activity.progressLayout.setVisibility(View.GONE);
	}

	@Override
	public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
		// TimeoutTask reads this flag to choose between a reload and an interstitial.
		activity.loadFailed = true;
		// The text is the same for every failure, because the error code and the description are
		// not read.
		activity.errorText.setText(activity.errorMessage);
		activity.networkLayout.setVisibility(View.VISIBLE);
		activity.progressLayout.setVisibility(View.GONE);
	}
}
