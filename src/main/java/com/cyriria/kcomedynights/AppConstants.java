/*
 * Holds the app-wide constants for the reminder notification and alarm, the share text and the
 * four activity component strings. It also has one helper that reports whether the device has a
 * usable network connection.
 */
package com.cyriria.kcomedynights;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class AppConstants {

	public static final int NOTIFICATION_ID = 1001;
	public static final int ALARM_REQUEST_CODE = 1002;

	public static final String SHARE_SUBJECT = "Comedy Show Videos";
	public static final String SHARE_TEXT = "Watch the newest comedy show videos with this app: "
			+ "http://play.google.com/store/apps/details?id=com.cyriria.kcomedynights";

	/**
	 * The app's activities in the form of ComponentName.toString(), as the running tasks report
	 * them.
	 */
	public static final String RUNNING_ACTIVITY_1 = "ComponentInfo{com.cyriria.kcomedynights/com.cyriria.kcomedynights.SplashActivity}";
	public static final String RUNNING_ACTIVITY_2 = "ComponentInfo{com.cyriria.kcomedynights/com.cyriria.kcomedynights.IndexActivity}";
	public static final String RUNNING_ACTIVITY_3 = "ComponentInfo{com.cyriria.kcomedynights/com.cyriria.kcomedynights.WebviewActivity}";
	public static final String RUNNING_ACTIVITY_4 = "ComponentInfo{com.cyriria.kcomedynights/com.cyriria.kcomedynights.AboutActivity}";

	/**
	 * Gives false both when there is no active network at all, which makes getActiveNetworkInfo
	 * return null, and when a network exists but is not connected yet.
	 */
	public static boolean isNetworkAvailable(Context context) {
		NetworkInfo info = ((ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		return info != null && info.isConnected();
	}
}
