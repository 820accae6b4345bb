/*
 * Swaps a fullscreen video from the page into WebviewActivity's customViewContainer and back. The
 * view and its callback are kept on the activity, so onHideCustomView can undo what
 * onShowCustomView did.
 */
package com.cyriria.kcomedynights;

import android.view.View;
import android.webkit.WebChromeClient;

/**
 * Puts a video that goes fullscreen into customViewContainer in place of the WebView, and back.
 */
class FullscreenChromeClient extends WebChromeClient {

	final WebviewActivity activity;

	FullscreenChromeClient(WebviewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onShowCustomView(View view, CustomViewCallback callback) {
		// Only one custom view is shown at a time. A second request is refused at once through its
		// own callback, and the current video stays.
		if (activity.customView != null) {
			callback.onCustomViewHidden();
			return;
		}
		activity.customView = view;
		activity.customViewCallback = callback;
		activity.webView.setVisibility(View.GONE);
		activity.customViewContainer.setVisibility(View.VISIBLE);
		activity.customViewContainer.addView(view);
	}

	@Override
	public void onHideCustomView() {
		if (activity.customView == null)
			return;
		activity.customViewContainer.removeView(activity.customView);
		activity.customViewContainer.setVisibility(View.GONE);
		// Tells the WebView its video was dismissed before customView is cleared.
		activity.customViewCallback.onCustomViewHidden();
		activity.customView = null;
		activity.webView.setVisibility(View.VISIBLE);
	}
}
