/*
 * Home screen with buttons that open the about, video and store pages, a share chooser, a banner
 * and analytics. On first launch it shows a disclaimer once. A settings menu opens a dialog to
 * switch the daily notification on or off. When NotificationPrefs says notifications are on, each
 * creation cancels and re-registers a repeating AlarmManager alarm that fires AlarmReceiver at the
 * next 9:00 AM and then every day. The dialog's listeners receive this activity, and the dialog
 * itself is kept in settingsDialog.
 */
package com.cyriria.kcomedynights;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.cyriria.helper.AdController;
import com.cyriria.helper.AlarmReceiver;
import com.cyriria.prefs.NotificationPrefs;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.util.Calendar;

public class IndexActivity extends AppCompatActivity {

	NotificationPrefs prefs;
	AlertDialog settingsDialog;
	boolean notificationOn = false;
	AdController adController;

	private void showDisclaimer() {

		View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_scroll_textview, null);

		AlertDialog.Builder builder = new AlertDialog.Builder(this);

		builder.setTitle("Disclaimer");
		builder.setView(dialogView);
		builder.setPositiveButton("OK", null);

		builder.create().show();

	}

	public void showNotificationDialog() {

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("Daily Kapil Comedy Show Notification");

		// The item order matters: index 0 is ON and index 1 is OFF, which the preselection below
		// relies on.
		final String[] array = { "ON", "OFF" };
		// The dialog can only be closed through its Ok or Cancel button.
		builder.setCancelable(false);
		// Preselects OFF (index 1) when notificationOn is false, otherwise ON (index 0).
		builder.setSingleChoiceItems(array,
				(notificationOn == false ? 1 : 0), new ChoiceListener(this));
		builder.setPositiveButton("Ok", new OkListener(this));
		builder.setNegativeButton("Cancel", new CancelListener(this));

		settingsDialog = builder.create();
		settingsDialog.show();

	}

	/**
	 * Returns the next 9:00:00.000 AM by local clock. HOUR is the 12-hour field, so AM_PM is set
	 * to AM as well. At 10:30 the time has passed and a day is added, giving 9:00 tomorrow; at
	 * 8:15 it returns 9:00 today.
	 */
	public Calendar nextNotificationTime() {
		Calendar calendar = Calendar.getInstance();
		calendar.set(Calendar.HOUR, 9);
		calendar.set(Calendar.MINUTE, 0);
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MILLISECOND, 0);
		calendar.set(Calendar.AM_PM, Calendar.AM);

		if (System.currentTimeMillis() > calendar.getTimeInMillis()) {
			calendar.setTimeInMillis(calendar.getTimeInMillis()
					+ AlarmManager.INTERVAL_DAY);
		}
		return calendar;
	}

	public void scheduleAlarm() {

		Calendar calendar = nextNotificationTime();

		Intent intent = new Intent(this, AlarmReceiver.class);
		// The same intent and request code are built in cancelAlarm, so both refer to the same
		// PendingIntent and cancelling finds this alarm.
		PendingIntent pendingIntent = PendingIntent.getBroadcast(this,
				AppConstants.ALARM_REQUEST_CODE, intent,
				PendingIntent.FLAG_UPDATE_CURRENT);
		AlarmManager manager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);

		// RTC_WAKEUP fires on wall-clock time even while the device sleeps, and the alarm repeats
		// every INTERVAL_DAY (24 h) after the first trigger.
		manager.setRepeating(AlarmManager.RTC_WAKEUP,
				calendar.getTimeInMillis(), AlarmManager.INTERVAL_DAY,
				pendingIntent);

	}

	public void cancelAlarm() {

		Intent intent = new Intent(this, AlarmReceiver.class);
		PendingIntent pendingIntent = PendingIntent.getBroadcast(this,
				AppConstants.ALARM_REQUEST_CODE, intent,
				PendingIntent.FLAG_UPDATE_CURRENT);
		AlarmManager manager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);

		// Cancels the alarm and then the PendingIntent itself, so no stale broadcast intent stays
		// registered.
		manager.cancel(pendingIntent);
		pendingIntent.cancel();
	}

	public void onClickAbout(View v) {

		startActivity(new Intent(this, AboutActivity.class));

	}

	public void onClickFunnyVideo(View v) {

		startActivity(new Intent(this, WebviewActivity.class));
	}

	public void onClickMoreApps(View v) {

		// Opens the developer's store page; no fallback is used, unlike the rate action in
		// AboutActivity.
		Intent viewIntent = new Intent(

		"android.intent.action.VIEW",

		Uri.parse("https://play.google.com/store/apps/developer?id=Five+Logix"));

		startActivity(viewIntent);
	}

	/**
	 * Opens a chooser for plain-text sharing with the fixed subject and text from AppConstants.
	 */
	public void onClickShare(View v) {
		Intent sendIntent = new Intent();
		sendIntent.setAction(Intent.ACTION_SEND);
		sendIntent.setType("text/plain");
		sendIntent.putExtra(Intent.EXTRA_SUBJECT,
				AppConstants.SHARE_SUBJECT);
		sendIntent.putExtra(Intent.EXTRA_TEXT, AppConstants.SHARE_TEXT);
		startActivity(Intent.createChooser(sendIntent, "Share via"));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_index);

		Toolbar toolbar = findViewById(R.id.action_bar_toolbar);

		if (toolbar != null) {
			setSupportActionBar(toolbar);
			getSupportActionBar().setTitle(null);
			final TextView toolbarTitle = findViewById(R.id.toolbar_title);
			toolbarTitle.setText(getResources().getString(R.string.app_name));

		}

		AdView ad = findViewById(R.id.adView);
		ad.setVisibility(View.GONE);
		adController = new AdController(this, ad);

		// Get tracker.
		GlobalClass application = ((GlobalClass) getApplication());
		Tracker tracker = application.getTracker(TrackerId.APP_TRACKER);

		// Set screen name.
		tracker.setScreenName("Index Screen");

		// Send a screen view.
		tracker.send(new HitBuilders.ScreenViewBuilder().build());

		prefs = new NotificationPrefs(this);

		notificationOn = prefs.isNotificationOn();

		// The flag is saved before the dialog opens, so the disclaimer appears on the first launch
		// only, even if the dialog is never confirmed.
		if (!prefs.isDisclaimerShown()) {
			prefs.setDisclaimerShown();
			showDisclaimer();
		}
		// Cancelling before scheduling recomputes the first trigger from the current clock,
		// leaving one registered alarm.
		if(notificationOn){
			cancelAlarm();
			scheduleAlarm();
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_settings, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(final MenuItem item) {
		// Only the settings item is handled here; anything else goes to the default handling.
		switch (item.getItemId()) {
		case R.id.action_settings:
			showNotificationDialog();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onPause() {
		super.onPause();
		adController.pause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		adController.start();
	}

}
