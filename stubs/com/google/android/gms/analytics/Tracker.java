package com.google.android.gms.analytics;

import android.util.Log;

import java.util.Map;

/**
 * Stand-in for the analytics service's tracker: a hit is logged with the screen name, not sent.
 */
public class Tracker {

	private final String trackingId;
	private String screenName;

	Tracker(String trackingId) {
		this.trackingId = trackingId;
	}

	/** Sets the screen name of later hits. */
	public void a(String screenName) {
		this.screenName = screenName;
	}

	/** Sends a hit. */
	public void a(Map<String, String> hit) {
		Log.i("Analytics", trackingId + " " + screenName + " " + hit);
	}
}
