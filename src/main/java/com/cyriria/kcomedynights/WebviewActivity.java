/*
 * Shows a fixed video search page in a WebView. Page and fullscreen-video events are handled by
 * PageClient and FullscreenChromeClient, which get this activity. A banner and an interstitial are
 * run through AdController, and this activity, as its InterstitialCallback, loads a new
 * interstitial each time one closes. Without a network, an error layout and a refresh menu item
 * replace the page, and refreshPage retries. While the activity is resumed, a TimeoutTask is
 * posted on the handler after currentTimeout ms and removed in onPause. Back key behaviour depends
 * on fromNotification, exitOnBack, a showing fullscreen view and the WebView's history.
 */
package com.cyriria.kcomedynights;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyriria.callback.InterstitialCallback;
import com.cyriria.helper.AdController;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

public class WebviewActivity extends AppCompatActivity implements InterstitialCallback {

	/**
	 * Non-null while a fullscreen custom view is showing; isCustomViewShowing tests only this
	 * field.
	 */
	View customView;
	FrameLayout customViewContainer;
	WebChromeClient.CustomViewCallback customViewCallback;
	FullscreenChromeClient chromeClient;
	RelativeLayout progressLayout;
	LinearLayout networkLayout;
	WebView webView;
	PageClient pageClient;

	TextView errorText;
	ImageView errorIcon;
	AdController adController;

	/**
	 * Reference to this activity kept for the helper classes that work on it.
	 */
	final Activity activity = this;
	final Handler handler = new Handler();

	String noNetworkMessage = "", errorMessage = "";
	String homeUrl = "http://video.search.yahoo.com/search/video;_ylt=A2KLqIIUQ4BVpSQArdX7w8QF?fr=sfp&ei=UTF-8&ilk=dm&p=Comedy+Nights+with+kapil&sort=new&vsite=dailymotion";
	
	/**
	 * offline decides whether the refresh item appears in the menu; exitOnBack starts true, and
	 * the offline paths here set it to false.
	 */
	boolean offline = false, fromNotification = false, loadFailed = false,
			exitOnBack = true;

	/**
	 * All values are milliseconds: initialTimeout 10,000 (10 s), refreshInterval 60,000 (1 min),
	 * longTimeout 300,000 (5 min), and currentTimeout, which starts at 5,000 and is set to
	 * initialTimeout at the end of onCreate.
	 */
	int retryCount = 0, initialTimeout = 10000, refreshInterval = 60000,
			longTimeout = 60000 * 5, currentTimeout = 5000, retryTimeout = 10000,
			pageTimeout = 5000;

	Runnable refreshTask = new TimeoutTask(this);

	/**
	 * When offline, shows the no-network error and rebuilds the menu so the refresh item appears.
	 * When online, clears the error flags, hides the error layout, reloads homeUrl and requests a
	 * new interstitial without showing it.
	 */
	public void refreshPage() {
		if (!AppConstants.isNetworkAvailable(this)) {
			offline = true;
			exitOnBack = false;
			errorText.setText(noNetworkMessage);
			errorIcon.setImageResource(R.drawable.ic_wifi);
			networkLayout.setVisibility(View.VISIBLE);
			progressLayout.setVisibility(View.GONE);
			invalidateOptionsMenu();
		} else {
			loadFailed = false;
			offline = false;
			networkLayout.setVisibility(View.GONE);
			invalidateOptionsMenu();
			webView.loadUrl(homeUrl);
			adController.loadInterstitial(
					getString(R.string.admob_interstitial_id), false);
		}
	}

	public boolean isCustomViewShowing() {
		if (customView == null)
			return false;
		else
			return true;
	}

	/**
	 * Delegates to chromeClient, the same client the WebView uses to show the fullscreen view.
	 */
	public void hideCustomView() {
		chromeClient.onHideCustomView();
	}

	@Override
	public void onInterstitialClosed() {
		adController.loadInterstitial(
				getString(R.string.admob_interstitial_id), false);

	}

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before super.onCreate and setContentView;
		// FLAG_KEEP_SCREEN_ON stops the display sleeping while this screen is visible.
		this.getWindow().requestFeature(Window.FEATURE_PROGRESS);
		this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_webview);
		
		fromNotification = getIntent().getBooleanExtra("FROM_NOTIF", false);
		
		Toolbar toolbar = findViewById(R.id.action_bar_toolbar);

		if (toolbar != null) {
			setSupportActionBar(toolbar);
			getSupportActionBar().setTitle(null);
			final TextView toolbarTitle = findViewById(R.id.toolbar_title);
			toolbarTitle.setText(getResources().getString(R.string.app_name));
		}
		
		noNetworkMessage = getResources().getString(R.string.no_network);
		errorMessage = getResources().getString(R.string.went_wrong);

		errorText = findViewById(R.id.tv_error);
		errorIcon = findViewById(R.id.img_error);
		progressLayout = findViewById(R.id.layout_progress);
		networkLayout = findViewById(R.id.layout_network);
		AdView ad = findViewById(R.id.adView);
		customViewContainer = findViewById(R.id.customViewContainer);
		
		webView = findViewById(R.id.webview);
		pageClient = new PageClient(this);
		webView.setWebViewClient(pageClient);
		chromeClient = new FullscreenChromeClient(this);
		webView.setWebChromeClient(chromeClient);

        // JavaScript is enabled so the loaded page's scripts run.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setAppCacheEnabled(true);
		webView.getSettings().setBuiltInZoomControls(true);
		webView.getSettings().setSaveFormData(true);
		
		adController = new AdController(this, ad);
		// The callback is set before the first load so every close reaches onInterstitialClosed.
		adController.setCallback(this);
		adController.loadInterstitial(
				getString(R.string.admob_interstitial_id), false);
		
		// Get tracker.
		GlobalClass application = ((GlobalClass) getApplication());
		Tracker tracker = application.getTracker(TrackerId.APP_TRACKER);

		// Set screen name.
		tracker.setScreenName("Webview Screen");

		// Send a screen view.
		tracker.send(new HitBuilders.ScreenViewBuilder().build());
		
		// Same offline handling as refreshPage, except that no interstitial is requested here,
		// since one was just requested above.
		if (!AppConstants.isNetworkAvailable(this)) {
			offline = true;
			exitOnBack = false;
			errorText.setText(noNetworkMessage);
			errorIcon.setImageResource(R.drawable.ic_wifi);
			networkLayout.setVisibility(View.VISIBLE);
			progressLayout.setVisibility(View.GONE);
			invalidateOptionsMenu();
		} else {
			webView.loadUrl(homeUrl);
		}
		
		// Set last, so the first onResume, which runs after onCreate, posts the timeout task 10 s
		// out.
		currentTimeout = initialTimeout;
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// The menu exists only while offline, holding the refresh item; returning false shows no
		// menu.
		if (offline) {
			getMenuInflater().inflate(R.menu.menu_refresh, menu);
			return true;
		} else {
			return false;
		}
	}

	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// With fromNotification, back returns to IndexActivity and finishes this screen. While
		// exitOnBack is true, default back handling closes the screen and ignores WebView history.
		// Otherwise a fullscreen view is closed first, then the page steps back through its
		// history, and only when no history is left does the default handling apply.
		if ((keyCode == KeyEvent.KEYCODE_BACK)) {
			if (fromNotification) {
				startActivity(new Intent(this, IndexActivity.class));
				finish();
				return false;
			}
			if (exitOnBack)
				return super.onKeyDown(keyCode, event);
			else if (isCustomViewShowing()) {
				hideCustomView();
				return true;
			} else if (customView != null)
				return super.onKeyDown(keyCode, event);
			else if (webView.canGoBack()) {
				webView.goBack();
				return true;
			} else {
				return super.onKeyDown(keyCode, event);
			}
		}
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	public boolean onOptionsItemSelected(final MenuItem item) {
		switch (item.getItemId()) {
		// Only the refresh item is handled here; it appears only while offline.
		case R.id.action_refresh:
			refreshPage();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		webView.onPause();
		adController.pause();
		// Removes the timeout task so it does not fire while the screen is paused.
		handler.removeCallbacks(refreshTask);
	}

	@Override
	protected void onResume() {
		super.onResume();
		webView.onResume();
		adController.start();
		// Removing before posting keeps a single pending timeout task, which restarts on each
		// resume with the current timeout.
		handler.removeCallbacks(refreshTask);
		handler.postDelayed(refreshTask, currentTimeout);
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		// Leaves fullscreen video when the activity is no longer visible.
		if (isCustomViewShowing()) {
			hideCustomView();
		}
	}
}
