/*
 * Handles the daily alarm that IndexActivity schedules. When none of the app's four listed
 * activities appears as the base or top activity of a running task, it posts a notification whose
 * tap opens NotificationClass. onReceive stores the Context in a field before calling the other
 * two methods, which read it, so they only work after onReceive has set it.
 */
package com.cyriria.helper;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.cyriria.kcomedynights.AppConstants;
import com.cyriria.kcomedynights.NotificationClass;
import com.cyriria.kcomedynights.R;

import java.util.List;

public class AlarmReceiver extends BroadcastReceiver {

	Context context;

	@SuppressLint("NewApi")
	public void showNotification() {
		// The app name becomes the notification's content text under the fixed title.
		String appName = context.getResources().getString(R.string.app_name);

		Intent notificationIntent = new Intent(context, NotificationClass.class);
		notificationIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// Started from the notification, NotificationClass stays out of the recent apps.
		notificationIntent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);

		// The fixed request code with FLAG_UPDATE_CURRENT reuses one PendingIntent slot across
		// alarms, and FLAG_ONE_SHOT lets it be sent only once.
		PendingIntent pendingIntent = PendingIntent.getActivity(context,
				AppConstants.NOTIFICATION_ID, notificationIntent,
				PendingIntent.FLAG_UPDATE_CURRENT
						| PendingIntent.FLAG_ONE_SHOT);

		// Jelly Bean and newer use Notification.Builder; older versions fall back to the
		// Notification constructor with setLatestEventInfo.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			Notification.Builder builder = new Notification.Builder(context);
			builder.setContentTitle("Check Daily Updated Kapil Comedy Show")
					.setContentText(appName)
					.setSmallIcon(R.drawable.ic_launcher)
					.setContentIntent(pendingIntent).setAutoCancel(true);
			Notification notification = builder.build();
			NotificationManager manager = ((NotificationManager) context
					.getSystemService(Context.NOTIFICATION_SERVICE));
			// Posting under the same NOTIFICATION_ID replaces an earlier notification instead of
			// stacking a new one.
			manager.notify(AppConstants.NOTIFICATION_ID, notification);
		} else {
			NotificationManager manager = (NotificationManager) context
					.getSystemService(Context.NOTIFICATION_SERVICE);
			Notification notification = new Notification(
					R.drawable.ic_launcher,
					"Check Daily Updated Kapil Comedy Show",
					System.currentTimeMillis());
			notification.setLatestEventInfo(context,
					"Check Daily Updated Kapil Comedy Show", appName,
					pendingIntent);
			// Same effect as setAutoCancel in the builder branch: tapping dismisses the
			// notification.
			notification.flags |= Notification.FLAG_AUTO_CANCEL;

			manager.notify(AppConstants.NOTIFICATION_ID, notification);
		}

	}

	/**
	 * Compares the ComponentName string of each task's base and top activity, ignoring case,
	 * against the four constants, so those constants must be in ComponentName.toString form; the
	 * first match returns true, and no tasks at all gives false.
	 */
	public boolean isAppInForeground() {
		boolean isActivityFound = false;
		// Looks for one of the app's activities among the running tasks
		ActivityManager am = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningTaskInfo> taskInfo = am.getRunningTasks(Integer.MAX_VALUE);
		for (int i = 0; i < taskInfo.size(); i++) {
			if (taskInfo.get(i).baseActivity.toString()
					.equalsIgnoreCase(AppConstants.RUNNING_ACTIVITY_1)
					|| taskInfo.get(i).baseActivity.toString()
							.equalsIgnoreCase(AppConstants.RUNNING_ACTIVITY_2)
					|| taskInfo.get(i).baseActivity.toString()
							.equalsIgnoreCase(AppConstants.RUNNING_ACTIVITY_3)
					|| taskInfo.get(i).baseActivity.toString()
							.equalsIgnoreCase(AppConstants.RUNNING_ACTIVITY_4)) {
				isActivityFound = true;
				break;
			}
			if (taskInfo.get(i).topActivity.toString()
					.equalsIgnoreCase(AppConstants.RUNNING_ACTIVITY_1)
					|| taskInfo.get(i).topActivity.toString()
							.equalsIgnoreCase(AppConstants.RUNNING_ACTIVITY_2)
					|| taskInfo.get(i).topActivity.toString()
							.equalsIgnoreCase(AppConstants.RUNNING_ACTIVITY_3)
					|| taskInfo.get(i).topActivity.toString()
							.equalsIgnoreCase(AppConstants.RUNNING_ACTIVITY_4)) {
				isActivityFound = true;
				break;
			}
		}
		return isActivityFound;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		this.context = context;
		// The notification is shown only when no app activity was found running.
		if (isAppInForeground() == false) {
			showNotification();
		}
	}

}
