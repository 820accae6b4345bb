/*
 * About screen. It picks a layout by display size, shows a toolbar title, drives a banner through
 * AdController, and sends one analytics screen view when created. The rate button opens the app's
 * store page.
 */
package com.cyriria.kcomedynights;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.TextView;

import com.cyriria.helper.AdController;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

public class AboutActivity extends AppCompatActivity {

	private AdController adController;

	/**
	 * Tries the market: scheme first; if no activity handles it, ActivityNotFoundException falls
	 * back to the web store page.
	 */
	public void onClickRateUs(View v) {

		try

		{

			Intent viewIntent = new Intent("android.intent.action.VIEW",

			Uri.parse("market://details?id=com.cyriria.kcomedynights"));

			startActivity(viewIntent);

		}

		catch (ActivityNotFoundException e)

		{

			startActivity(new Intent(

			Intent.ACTION_VIEW,

			Uri.parse("http://play.google.com/store/apps/details?id=com.cyriria.kcomedynights")));
		}

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);

		int yPixels = dm.heightPixels;
		int xPixels = dm.widthPixels;

		// The _s3 layout is used for exactly 720x1280, or for width 1080 with height up to 1920;
		// for example, a reported 1080x1776 picks _s3, while 1440x2560 picks the default layout.
		if ((xPixels == 720 && yPixels == 1280)
				|| (xPixels == 1080 && yPixels <= 1920))
			setContentView(R.layout.activity_about_s3);
		else
			setContentView(R.layout.activity_about);

		Toolbar toolbar = findViewById(R.id.action_bar_toolbar);

		if (toolbar != null) {
			setSupportActionBar(toolbar);
			// The built-in title is cleared so only the custom toolbar_title TextView shows text.
			getSupportActionBar().setTitle(null);
			final TextView toolbarTitle = findViewById(R.id.toolbar_title);
			toolbarTitle.setText(getResources().getString(R.string.about));
		}

		AdView ad = findViewById(R.id.adView);
		// The banner starts hidden, and BannerAdListener makes it visible once an ad loads.
		ad.setVisibility(View.GONE);
		adController = new AdController(this, ad);

		// Get tracker.
		GlobalClass application = ((GlobalClass) getApplication());
		Tracker tracker = application.getTracker(TrackerId.APP_TRACKER);

		// Set screen name.
		tracker.setScreenName("About Screen");

		// Send a screen view.
		tracker.send(new HitBuilders.ScreenViewBuilder().build());
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Pairs with start in onResume so that ad refresh and any queued retry stop while the
		// screen is not visible.
		adController.pause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		adController.start();
	}
}
