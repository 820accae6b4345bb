package com.cyriria.kcomedynights;

import android.content.DialogInterface;

/**
 * Records the row checked in the reminder dialog: row 0 is ON, row 1 OFF.
 */
class ChoiceListener implements DialogInterface.OnClickListener {

	final IndexActivity activity;

	ChoiceListener(IndexActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Only the in-memory choice changes here; nothing is saved until OK.
		activity.notificationOn = which == 0;
	}
}
