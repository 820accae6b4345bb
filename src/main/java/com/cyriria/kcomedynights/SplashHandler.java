package com.cyriria.kcomedynights;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Takes the splash's message on the main thread: starts the home screen and finishes the splash.
 */
class SplashHandler extends Handler {

	final SplashActivity activity;

	SplashHandler(SplashActivity activity) {
		// Main looper, so a message sent from the splash's own thread is handled on the UI thread.
		super(Looper.getMainLooper());
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		activity.startActivity(new Intent(activity, IndexActivity.class));
		activity.finish();
	}
}
