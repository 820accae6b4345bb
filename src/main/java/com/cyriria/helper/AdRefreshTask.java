/*
 * Runnable posted on AdController's handler that calls reloadBanner, which posts it again while
 * offline.
 */
package com.cyriria.helper;

import android.util.Log;

class AdRefreshTask implements Runnable {

	final AdController controller;

	AdRefreshTask(AdController controller) {
		this.controller = controller;
	}

	@Override
	public void run() {
		Log.v("Ads", "Recall");
		controller.reloadBanner();
	}

}
