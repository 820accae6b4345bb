/*
 * Robolectric tests for AdController and AlarmReceiver. They cover the banner's retry while
 * offline, the names of the ad error codes, and the daily reminder. The reminder is posted when no
 * task is set. It is not posted when a task has WebviewActivity on top.
 */
package com.cyriria.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;

import com.cyriria.kcomedynights.NotificationClass;
import com.cyriria.kcomedynights.R;
import com.cyriria.kcomedynights.WebviewActivity;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class HelperTest {

	final Application app = RuntimeEnvironment.getApplication();

	/** The banner as the screens lay it out. */
	private AdView banner() {
		// The layout is inflated under an AppCompat theme so its views can resolve their theme
		// attributes. The AdView it returns is the banner a screen would hold.
		return LayoutInflater.from(new ContextThemeWrapper(app, R.style.Theme_AppCompat_Light_NoActionBar))
				.inflate(R.layout.activity_about, null).findViewById(R.id.adView);
	}

	@Test
	public void bannerRetriesWhileOfflineAndShowsOnceLoaded() {
		// The main looper is never idled here, so no answer of the ad library comes in between.
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo online = cm.getActiveNetworkInfo();
		// With no active network, the controller counts as offline when it starts.
		shadowOf(cm).setActiveNetworkInfo(null);
		AdView banner = banner();
		banner.setVisibility(View.GONE);
		AdController controller = new AdController(app, banner);
		controller.start();
		// Offline, start queues retryTask instead of loading an ad, and pause must remove it
		// again.
		assertTrue(controller.handler.hasCallbacks(controller.retryTask));
		controller.pause();
		assertFalse(controller.handler.hasCallbacks(controller.retryTask));

		// A network error reported by the ad library posts the retry again, even after pause.
		banner.getAdListener().onAdFailedToLoad(AdRequest.ERROR_CODE_NETWORK_ERROR);
		assertTrue(controller.handler.hasCallbacks(controller.retryTask));
		shadowOf(cm).setActiveNetworkInfo(online);
		// Running the task by hand with the network back sets connected and does not queue it
		// again. The banner stays hidden until onAdLoaded makes it visible.
		controller.retryTask.run();
		assertTrue(controller.connected);
		assertFalse(controller.handler.hasCallbacks(controller.retryTask));
		assertEquals(View.GONE, banner.getVisibility());
		banner.getAdListener().onAdLoaded();
		assertEquals(View.VISIBLE, banner.getVisibility());
	}

	@Test
	public void errorMessageNamesTheFourCodes() {
		AdController controller = new AdController(app, banner());
		assertEquals("Internal error", controller.errorMessage(0));
		assertEquals("Invalid request", controller.errorMessage(1));
		assertEquals("Network Error", controller.errorMessage(2));
		assertEquals("No fill", controller.errorMessage(3));
		// Code 4 is outside the four named codes and gives an empty message.
		assertEquals("", controller.errorMessage(4));
	}

	@Test
	public void reminderIsPostedOnlyWhenTheAppIsNotRunning() {
		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		// No tasks are set yet, so the app counts as not running and the reminder is posted.
		new AlarmReceiver().onReceive(app, new Intent());
		Notification notification = shadowOf(nm).getAllNotifications().get(0);
		assertEquals("Check Daily Updated Kapil Comedy Show",
				notification.extras.getString(Notification.EXTRA_TITLE));
		assertEquals(app.getString(R.string.app_name), notification.extras.getString(Notification.EXTRA_TEXT));
		assertTrue((notification.flags & Notification.FLAG_AUTO_CANCEL) != 0);
		// A tap on the notification goes to NotificationClass, which decides where to go next.
		assertEquals(NotificationClass.class.getName(),
				shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());

		// The notifications are cleared so the next check can tell whether the second receive
		// posted anything.
		nm.cancelAll();
		ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
		// The task's base belongs to another app. Only its top activity, one of the app's screens,
		// is what keeps the reminder from being posted.
		task.baseActivity = new ComponentName("other.app", "other.app.Main");
		task.topActivity = new ComponentName(app, WebviewActivity.class);
		shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE))
				.setTasks(Collections.singletonList(task));
		new AlarmReceiver().onReceive(app, new Intent());
		assertEquals(0, shadowOf(nm).getAllNotifications().size());
	}
}
