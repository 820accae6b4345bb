package com.cyriria.kcomedynights;

/**
 * The page's refreshTask: retries a failed load after retryTimeout; otherwise shows the preloaded
 * interstitial and comes again after longTimeout.
 */
class TimeoutTask implements Runnable {

	final WebviewActivity activity;

	TimeoutTask(WebviewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// While loads fail, retry every retryTimeout; currentTimeout changes only after a load
		// succeeds.
		if (activity.loadFailed) {
			activity.refreshPage();
			activity.handler.postDelayed(this, activity.retryTimeout);
		} else {
			activity.adController.showInterstitial();
			activity.currentTimeout = activity.longTimeout;
			activity.handler.postDelayed(this, activity.longTimeout);
		}
	}
}
