/*
 * Robolectric tests that drive the app's activities through their real lifecycle. They cover the
 * splash timing, the home buttons and their intents, and the disclaimer on the first launch. They
 * also cover the reminder dialog and its alarm, the 9 AM trigger time, and the route taken by a
 * notification tap. The remaining tests check the about screen's rate button on two screen sizes
 * and the screen names on the single analytics tracker. Started intents are read from the activity
 * shadow instead of being run, so each test checks where a screen would go.
 */
package com.cyriria.kcomedynights;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.TextView;

import com.cyriria.prefs.NotificationPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Calendar;
import java.util.Collections;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

	final Application app = RuntimeEnvironment.getApplication();

	private static <T extends Activity> T launch(Class<T> type, Intent intent) {
		// setup runs create, start, resume and make-visible in order, so the returned activity has
		// done all its start-up work.
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	private static Intent started(Activity activity) {
		// Takes the oldest started intent off the shadow's queue, or gives null when nothing more
		// was started.
		return shadowOf(activity).getNextStartedActivity();
	}

	@Test
	public void splashOpensHomeAfterTwoSecondsAndIgnoresBack() throws Exception {
		SplashActivity splash = launch(SplashActivity.class, null);
		// Back is ignored on the splash, so it keeps running.
		splash.onBackPressed();
		assertFalse(splash.isFinishing());
		// The splash waits in real time on its own thread, so the test sleeps before idling the
		// main looper to run any message it posted. After 1.5 s nothing has started yet, and after
		// 3 s the home screen has.
		Thread.sleep(1500);
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(started(splash));
		Thread.sleep(1500);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(IndexActivity.class.getName(), started(splash).getComponent().getClassName());
		assertTrue(splash.isFinishing());
	}

	@Test
	public void homeButtonsOpenTheirScreens() {
		IndexActivity home = launch(IndexActivity.class, null);
		assertEquals(app.getString(R.string.app_name),
				((TextView) home.findViewById(R.id.toolbar_title)).getText().toString());
		// Each click's intent is taken off the queue in turn, so started(home) always reads the
		// one just fired.
		home.findViewById(R.id.btn_about).performClick();
		assertEquals(AboutActivity.class.getName(), started(home).getComponent().getClassName());
		home.findViewById(R.id.btn_videos).performClick();
		assertEquals(WebviewActivity.class.getName(), started(home).getComponent().getClassName());
		home.findViewById(R.id.btn_more_apps).performClick();
		Intent store = started(home);
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals("https://play.google.com/store/apps/developer?id=Five+Logix", store.getDataString());
		home.findViewById(R.id.btn_share).performClick();
		Intent chooser = started(home);
		// Share goes through a chooser, with the ACTION_SEND intent carried under EXTRA_INTENT.
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertEquals(AppConstants.SHARE_SUBJECT, share.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals(AppConstants.SHARE_TEXT, share.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void disclaimerShowsOnTheFirstLaunchOnly() {
		launch(IndexActivity.class, null);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertEquals("Disclaimer", shadowOf(dialog).getTitle().toString());
		// The flag is stored as soon as the dialog shows, so the second launch in this test
		// already sees it.
		assertTrue(new NotificationPrefs(app).isDisclaimerShown());

		// Clears the last dialog, so a null afterwards proves the second launch showed none.
		ShadowAlertDialog.reset();
		launch(IndexActivity.class, null);
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void reminderDialogSavesTheChoiceAndSetsTheAlarm() {
		AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
		IndexActivity home = launch(IndexActivity.class, null);
		// On by default, so the launch scheduled the alarm.
		assertEquals(1, shadowOf(alarms).getScheduledAlarms().size());

		// Choosing OFF and pressing OK saves false and cancels the alarm, so none is left
		// scheduled.
		chooseReminder(home, 1, AlertDialog.BUTTON_POSITIVE);
		assertFalse(new NotificationPrefs(app).isNotificationOn());
		assertTrue(shadowOf(alarms).getScheduledAlarms().isEmpty());

		// Choosing ON and pressing OK sets a new RTC_WAKEUP alarm. It starts at
		// nextNotificationTime, repeats every day and is sent to AlarmReceiver.
		chooseReminder(home, 0, AlertDialog.BUTTON_POSITIVE);
		assertTrue(new NotificationPrefs(app).isNotificationOn());
		ScheduledAlarm alarm = shadowOf(alarms).getNextScheduledAlarm();
		assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
		assertEquals(home.nextNotificationTime().getTimeInMillis(), alarm.getTriggerAtMs());
		assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());
		assertEquals("com.cyriria.helper.AlarmReceiver",
				shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());

		// Cancel after checking OFF resets notificationOn from the saved setting, which is still
		// on.
		chooseReminder(home, 1, AlertDialog.BUTTON_NEGATIVE);
		assertTrue(home.notificationOn);
		assertTrue(new NotificationPrefs(app).isNotificationOn());
	}

	/** Opens the settings dialog, checks the saved row, picks a row and presses a button. */
	private static void chooseReminder(IndexActivity home, int row, int button) {
		// Read before the dialog opens, because the dialog checks the saved setting: row 0 when
		// on, row 1 when off.
		boolean saved = new NotificationPrefs(home).isNotificationOn();
		shadowOf(home).clickMenuItem(R.id.action_settings);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(saved ? 0 : 1, dialog.getListView().getCheckedItemPosition());
		shadowOf(dialog).clickOnItem(row);
		dialog.getButton(button).performClick();
		// Idling runs the button's listener before the caller checks the preferences and the
		// alarms.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void nextNotificationTimeIsTheComingNineAm() {
		IndexActivity home = launch(IndexActivity.class, null);
		TimeZone zone = TimeZone.getDefault();
		try {
			// Hours from now to the next 9 AM, for local times of 8:00, 10:00 and 15:00.
			int[][] cases = { { 8, 1 }, { 10, 23 }, { 15, 18 } };
			for (int[] c : cases) {
				long now = System.currentTimeMillis();
				long hour = 3600000, day = 24 * hour;
				// This is the zone offset that puts local time exactly at c[0] o'clock. For
				// example, with now at 13:20 UTC and c[0] = 8, the offset is 8h − 13h20m + 24h =
				// 18h40m, and 13:20 + 18:40 gives 8:00.
				long offset = (c[0] * hour - now % day + day) % day;
				// An offset over half a day becomes negative to keep it within ±12 h, for example
				// 18h40m becomes −5h20m. The local clock time stays the same.
				TimeZone.setDefault(new SimpleTimeZone((int) (offset > day / 2 ? offset - day : offset), "T"));
				Calendar next = home.nextNotificationTime();
				assertEquals(9, next.get(Calendar.HOUR_OF_DAY));
				assertEquals(0, next.get(Calendar.MINUTE));
				// From 8:00 the next 9 AM is 1 h away, while from 10:00 and 15:00 it falls on the
				// next day. The 5 s tolerance covers the time between reading now and the call.
				assertEquals(c[1] * hour, next.getTimeInMillis() - now, 5000);
			}
		} finally {
			// Restores the real zone so later tests do not run in the made-up one.
			TimeZone.setDefault(zone);
		}
	}

	@Test
	public void notificationTapOpensTheVideoPageUnlessTheAppRuns() {
		// No tasks are set, so the tap counts the app as not running, starts the splash and
		// finishes.
		NotificationClass tap = launch(NotificationClass.class, null);
		Intent splashIntent = started(tap);
		assertTrue(tap.isFinishing());
		assertEquals(SplashActivity.class.getName(), splashIntent.getComponent().getClassName());

		// Given the tap's intent, the splash opens the video page at once without its two-second
		// wait, and then finishes.
		SplashActivity splash = launch(SplashActivity.class, splashIntent);
		Intent pageIntent = started(splash);
		assertTrue(splash.isFinishing());
		assertEquals(WebviewActivity.class.getName(), pageIntent.getComponent().getClassName());
		WebviewActivity page = launch(WebviewActivity.class, pageIntent);
		// Back on a page reached from a notification opens the home screen.
		page.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(IndexActivity.class.getName(), started(page).getComponent().getClassName());

		ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
		// When a task shows the home screen, the tap starts nothing and only finishes.
		task.baseActivity = task.topActivity = new ComponentName(app, IndexActivity.class);
		shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE))
				.setTasks(Collections.singletonList(task));
		tap = launch(NotificationClass.class, null);
		assertNull(started(tap));
		assertTrue(tap.isFinishing());
	}

	@Test
	public void aboutScreenRatesInTheStore() {
		AboutActivity about = launch(AboutActivity.class, null);
		assertEquals(app.getString(R.string.about),
				((TextView) about.findViewById(R.id.toolbar_title)).getText().toString());
		assertEquals(R.layout.activity_about, about.findViewById(R.id.btn_rate_us).getSourceLayoutResId());
		about.findViewById(R.id.btn_rate_us).performClick();
		assertEquals("market://details?id=com.cyriria.kcomedynights", started(about).getDataString());
	}

	@Test
	@Config(qualifiers = "w360dp-h640dp-xhdpi")
	public void aboutOn720x1280TakesTheS3LayoutAndFallsBackToTheWebListing() {
		String web = "http://play.google.com/store/apps/details?id=com.cyriria.kcomedynights";
		ResolveInfo browser = new ResolveInfo();
		browser.activityInfo = new ActivityInfo();
		browser.activityInfo.packageName = "browser";
		browser.activityInfo.name = "browser.Main";
		// Only the web listing resolves to a browser. With checkActivities on, starting the market
		// link fails, so the rate button falls back to the web address.
		shadowOf(app.getPackageManager()).addResolveInfoForIntent(
				new Intent(Intent.ACTION_VIEW, Uri.parse(web)), browser);
		shadowOf(app).checkActivities(true);

		AboutActivity about = launch(AboutActivity.class, null);
		assertEquals(R.layout.activity_about_s3, about.findViewById(R.id.btn_rate_us).getSourceLayoutResId());
		about.findViewById(R.id.btn_rate_us).performClick();
		assertEquals(web, started(about).getDataString());
	}

	@Test
	public void eachScreenNamesItselfOnTheOneTracker() {
		GlobalClass global = (GlobalClass) app;
		launch(IndexActivity.class, null);
		// &cd is the screen-name field that each screen sets on the shared tracker.
		assertEquals("Index Screen", global.getTracker(TrackerId.APP_TRACKER).get("&cd"));
		launch(AboutActivity.class, null);
		assertEquals("About Screen", global.getTracker(TrackerId.APP_TRACKER).get("&cd"));
		assertSame(global.getTracker(TrackerId.APP_TRACKER), global.getTracker(TrackerId.APP_TRACKER));
		// Repeated getTracker calls return the one cached tracker, so the map holds a single
		// entry.
		assertEquals(1, global.trackers.size());
	}
}
