package com.cyriria.kcomedynights;

import android.content.DialogInterface;

/**
 * Drops the row checked in the reminder dialog and goes back to the saved setting.
 */
class CancelListener implements DialogInterface.OnClickListener {

	final IndexActivity activity;

	CancelListener(IndexActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Reloads the saved value, so a row checked before Cancel is not carried into the next
		// dialog.
		activity.notificationOn = activity.prefs.isNotificationOn();
	}
}
