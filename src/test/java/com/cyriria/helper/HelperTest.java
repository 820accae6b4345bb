package com.cyriria.helper;

import static org.junit.Assert.assertEquals;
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
import android.os.Looper;
import android.view.View;

import com.cyriria.kcomedynights.IndexActivity;
import com.cyriria.kcomedynights.NotificationClass;
import com.cyriria.kcomedynights.R;
import com.cyriria.kcomedynights.WebviewActivity;
import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class HelperTest {

	final Application app = RuntimeEnvironment.getApplication();

	private static void idleFor(int seconds) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
	}

	@Test
	public void bannerRetriesWhileOfflineAndShowsOnceLoaded() {
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo online = cm.getActiveNetworkInfo();
		shadowOf(cm).setActiveNetworkInfo(null);
		ActivityController<IndexActivity> screen = Robolectric.buildActivity(IndexActivity.class).setup();
		View banner = screen.get().findViewById(R.id.adView);
		idleFor(10);
		assertEquals(View.GONE, banner.getVisibility());

		// Paused, no retry runs even once the network is back.
		screen.pause();
		shadowOf(cm).setActiveNetworkInfo(online);
		idleFor(10);
		assertEquals(View.GONE, banner.getVisibility());

		shadowOf(cm).setActiveNetworkInfo(null);
		screen.resume();
		shadowOf(cm).setActiveNetworkInfo(online);
		idleFor(3);
		assertEquals(View.VISIBLE, banner.getVisibility());
	}

	@Test
	public void errorMessageNamesTheFourCodes() {
		AdController controller = new AdController(app, new AdView(app, null));
		assertEquals("Internal error", controller.errorMessage(0));
		assertEquals("Invalid request", controller.errorMessage(1));
		assertEquals("Network Error", controller.errorMessage(2));
		assertEquals("No fill", controller.errorMessage(3));
		assertEquals("", controller.errorMessage(4));
	}

	@Test
	public void reminderIsPostedOnlyWhenTheAppIsNotRunning() {
		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		new AlarmReceiver().onReceive(app, new Intent());
		Notification notification = shadowOf(nm).getAllNotifications().get(0);
		assertEquals("Check Daily Updated Kapil Comedy Show",
				notification.extras.getString(Notification.EXTRA_TITLE));
		assertEquals(app.getString(R.string.app_name), notification.extras.getString(Notification.EXTRA_TEXT));
		assertTrue((notification.flags & Notification.FLAG_AUTO_CANCEL) != 0);
		assertEquals(NotificationClass.class.getName(),
				shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());

		nm.cancelAll();
		ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
		task.baseActivity = new ComponentName("other.app", "other.app.Main");
		task.topActivity = new ComponentName(app, WebviewActivity.class);
		shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE))
				.setTasks(Collections.singletonList(task));
		new AlarmReceiver().onReceive(app, new Intent());
		assertEquals(0, shadowOf(nm).getAllNotifications().size());
	}
}
