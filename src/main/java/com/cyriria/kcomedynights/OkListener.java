package com.cyriria.kcomedynights;

import android.content.DialogInterface;

/**
 * Saves the reminder setting; ON replaces the daily alarm, OFF cancels it.
 */
class OkListener implements DialogInterface.OnClickListener {

	final IndexActivity activity;

	OkListener(IndexActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.prefs.setNotificationOn(activity.notificationOn);
		// Cancel in every case, so ON never leaves two alarms and OFF leaves none.
		activity.cancelAlarm();
		if (activity.notificationOn) {
			activity.scheduleAlarm();
		}
	}
}
