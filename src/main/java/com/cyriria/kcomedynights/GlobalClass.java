/*
 * Application object that creates analytics trackers lazily and caches one per TrackerId for the
 * activities.
 */
package com.cyriria.kcomedynights;

import android.app.Application;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

import java.util.HashMap;

public class GlobalClass extends Application {

	public static int launchCount = 0;	

	HashMap<TrackerId, Tracker> trackers = new HashMap<TrackerId, Tracker>();

	/**
	 * Synchronized so concurrent callers share one tracker per id. Ids other than APP_TRACKER
	 * store null, and because containsKey is then true, later calls return that cached null
	 * without trying again.
	 */
	synchronized Tracker getTracker(TrackerId trackerId) {
		if (!trackers.containsKey(trackerId)) {
			GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);

			Tracker t = trackerId == TrackerId.APP_TRACKER ? analytics
					.newTracker("UA-XXXXXXXX-X") : null;
			trackers.put(trackerId, t);
		}

		return trackers.get(trackerId);
	}

}
