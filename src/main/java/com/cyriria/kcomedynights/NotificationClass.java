/*
 * Trampoline activity that the daily notification opens. It runs the same running-task check as
 * AlarmReceiver. If none of the app's activities is running, it starts SplashActivity with
 * FROM_NOTIF=true; if one is already running, nothing new is launched. In both cases it finishes
 * at once and sets no content of its own.
 */
package com.cyriria.kcomedynights;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;

import java.util.List;

public class NotificationClass extends Activity {

	/**
	 * Scans every running task and returns true when any task's base or top activity, in
	 * ComponentName string form and ignoring case, matches one of the four constants.
	 */
	public boolean isAppInForeground() {
		boolean isActivityFound = false;
		// Looks for one of the app's activities among the running tasks
		ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningTaskInfo> taskInfo = am.getRunningTasks(Integer.MAX_VALUE);
		for (int i = 0; i < taskInfo.size(); i++) {
			if (taskInfo
					.get(i).baseActivity
					.toString()
					.equalsIgnoreCase(
							AppConstants.RUNNING_ACTIVITY_1)
					|| taskInfo
							.get(i).baseActivity
							.toString()
							.equalsIgnoreCase(
									AppConstants.RUNNING_ACTIVITY_2)
					|| taskInfo
							.get(i).baseActivity
							.toString()
							.equalsIgnoreCase(
									AppConstants.RUNNING_ACTIVITY_3)
					|| taskInfo
							.get(i).baseActivity
							.toString()
							.equalsIgnoreCase(AppConstants.RUNNING_ACTIVITY_4)) {
				isActivityFound = true;
				break;
			}
			if (taskInfo
					.get(i).topActivity
					.toString()
					.equalsIgnoreCase(
							AppConstants.RUNNING_ACTIVITY_1)
					|| taskInfo
							.get(i).topActivity
							.toString()
							.equalsIgnoreCase(
									AppConstants.RUNNING_ACTIVITY_2)
					|| taskInfo
							.get(i).topActivity
							.toString()
							.equalsIgnoreCase(
									AppConstants.RUNNING_ACTIVITY_3)
					|| taskInfo
							.get(i).topActivity
							.toString()
							.equalsIgnoreCase(
									AppConstants.RUNNING_ACTIVITY_4)) {
				isActivityFound = true;
				break;
			}
		}
		return isActivityFound;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// requestWindowFeature must run before any content is set; this activity sets none and
		// shows only briefly.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);

		if (isAppInForeground() == false) {

			Intent mainIntent = new Intent(this, SplashActivity.class);
			// FROM_NOTIF tells SplashActivity to skip the delay and go straight to
			// WebviewActivity.
			mainIntent.putExtra("FROM_NOTIF", true);
			startActivity(mainIntent);
		}
		// Always finishes, so this activity never stays in the back stack.
		finish();
	}

}
