/*
 * Launch screen. When opened with FROM_NOTIF, it goes straight to WebviewActivity with the flag
 * passed on and finishes. Otherwise a background thread waits 2 s and then sends message 0 to the
 * SplashHandler built around this activity. Back is ignored while the splash is showing.
 */
package com.cyriria.kcomedynights;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

public class SplashActivity extends Activity implements Runnable {

	boolean fromNotification = false;

	@SuppressLint("HandlerLeak")
	private Handler handler = new SplashHandler(this);

	@Override
	public void onBackPressed() {
		// Do nothing
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splash);

		fromNotification = getIntent().getBooleanExtra("FROM_NOTIF", false);

		if (fromNotification) {
			Intent mainIntent = new Intent(this, WebviewActivity.class);
			mainIntent.putExtra("FROM_NOTIF", fromNotification);
			startActivity(mainIntent);
			finish();
		} else {
			// The wait runs on its own thread so the UI thread stays free; run posts back through
			// the handler.
			new Thread(this).start();
		}
	}

	@Override
	public void run() {
		try {
			// A 2000 ms delay before signalling the handler.
			Thread.sleep(2000);
			handler.sendEmptyMessage(0);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
