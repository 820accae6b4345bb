package com.cyriria.prefs;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The daily reminder setting and whether the disclaimer was shown, kept in SharedPreferences.
 */
public class NotificationPrefs {

	private static final String NOTIFICATION_ON = "notification_on";
	private static final String DISCLAIMER_SHOWN = "disclaimer_shown";

	private final SharedPreferences prefs;

	public NotificationPrefs(Context context) {
		// All the keys live in this one private file; renaming it loses the saved settings.
		prefs = context.getSharedPreferences("notification_prefs", Context.MODE_PRIVATE);
	}

	/** On until the user turns it off. */
	public boolean isNotificationOn() {
		return prefs.getBoolean(NOTIFICATION_ON, true);
	}

	public void setNotificationOn(boolean on) {
		// commit() writes synchronously, so the value is stored before OkListener goes on to set
		// or cancel the alarm.
		prefs.edit().putBoolean(NOTIFICATION_ON, on).commit();
	}

	public boolean isDisclaimerShown() {
		return prefs.getBoolean(DISCLAIMER_SHOWN, false);
	}

	public void setDisclaimerShown() {
		prefs.edit().putBoolean(DISCLAIMER_SHOWN, true).commit();
	}
}
