package com.google.android.gms.ads;

/**
 * Stand-in for the ad service's listener: a() closed, b() left application, c() opened, d() loaded.
 */
public class AdListener {

	public void a() {
	}

	public void b() {
	}

	public void c() {
	}

	public void d() {
	}

	public void onAdFailedToLoad(int errorCode) {
	}
}
