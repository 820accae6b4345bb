/*
 * Robolectric tests for WebviewActivity and its helpers. They cover loading the page online and
 * offline, the refresh menu, PageClient's panels and FullscreenChromeClient's swap with its undo
 * on stop. They also cover the TimeoutTask cycle. Connectivity is switched through the
 * ConnectivityManager shadow. The main looper's clock is moved with idleFor, so the activity's
 * delayed tasks run without real waiting.
 */
package com.cyriria.kcomedynights;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.webkit.WebChromeClient;

import com.google.android.gms.ads.InterstitialAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class WebviewActivityTest {

	final ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
			.getSystemService(Context.CONNECTIVITY_SERVICE);

	private static void idleFor(long millis) {
		// Advances the paused main looper's clock and runs each task that falls due in that span,
		// including the handler's postDelayed tasks.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	@Test
	public void onlineThePageLoadsWithJavaScriptAndNoMenu() {
		WebviewActivity page = Robolectric.buildActivity(WebviewActivity.class).setup().get();
		// Online, onCreate loads homeUrl with JavaScript enabled.
		assertEquals(page.homeUrl, shadowOf(page.webView).getLastLoadedUrl());
		assertTrue(page.webView.getSettings().getJavaScriptEnabled());
		RoboMenu menu = new RoboMenu(page);
		// Online, onCreateOptionsMenu adds nothing and returns false, so no menu is shown.
		assertFalse(page.onCreateOptionsMenu(menu));
		assertEquals(0, menu.size());
	}

	@Test
	public void offlineShowsTheNetworkPanelAndRefreshLoadsOnceBack() {
		NetworkInfo online = cm.getActiveNetworkInfo();
		// Set before the activity is built, so onCreate finds no network.
		shadowOf(cm).setActiveNetworkInfo(null);
		WebviewActivity page = Robolectric.buildActivity(WebviewActivity.class).setup().get();
		assertEquals(View.VISIBLE, page.networkLayout.getVisibility());
		assertEquals(View.GONE, page.progressLayout.getVisibility());
		assertEquals(page.getString(R.string.no_network), page.errorText.getText().toString());
		assertEquals(R.drawable.ic_wifi, shadowOf(page.errorIcon.getDrawable()).getCreatedFromResId());
		// Offline, nothing has been loaded into the WebView.
		assertNull(shadowOf(page.webView).getLastLoadedUrl());
		RoboMenu menu = new RoboMenu(page);
		assertTrue(page.onCreateOptionsMenu(menu));
		assertEquals("Refresh", menu.findItem(R.id.action_refresh).getTitle().toString());

		// With the network back, refresh hides the panel, loads homeUrl and builds a new
		// interstitial.
		shadowOf(cm).setActiveNetworkInfo(online);
		InterstitialAd before = page.adController.interstitial;
		shadowOf(page).clickMenuItem(R.id.action_refresh);
		assertEquals(View.GONE, page.networkLayout.getVisibility());
		assertEquals(page.homeUrl, shadowOf(page.webView).getLastLoadedUrl());
		assertNotSame(before, page.adController.interstitial);
	}

	@Test
	public void pageClientShowsProgressAndErrors() {
		WebviewActivity page = Robolectric.buildActivity(WebviewActivity.class).setup().get();
		// Each panel is first put in the opposite state, so the effect of each callback can be
		// seen.
		page.progressLayout.setVisibility(View.GONE);
		shadowOf(page.webView).getWebViewClient().onPageStarted(page.webView, page.homeUrl, null);
		assertEquals(View.VISIBLE, page.progressLayout.getVisibility());
		shadowOf(page.webView).getWebViewClient().onPageFinished(page.webView, page.homeUrl);
		assertEquals(View.GONE, page.progressLayout.getVisibility());

		page.progressLayout.setVisibility(View.VISIBLE);
		// Any failure sets loadFailed and shows the went_wrong text, whatever code or description
		// comes with it.
		shadowOf(page.webView).getWebViewClient().onReceivedError(page.webView, -2, "failed", page.homeUrl);
		assertTrue(page.loadFailed);
		assertEquals(page.getString(R.string.went_wrong), page.errorText.getText().toString());
		assertEquals(View.VISIBLE, page.networkLayout.getVisibility());
		assertEquals(View.GONE, page.progressLayout.getVisibility());
	}

	@Test
	public void fullscreenVideoReplacesTheWebViewUntilStopped() {
		ActivityController<WebviewActivity> controller = Robolectric.buildActivity(WebviewActivity.class).setup();
		WebviewActivity page = controller.get();
		final boolean[] hidden = { false, false };
		View video = new View(page);
		WebChromeClient chrome = shadowOf(page.webView).getWebChromeClient();
		// Each lambda is a CustomViewCallback that marks its slot in hidden[] when its view is
		// dismissed.
		chrome.onShowCustomView(video, () -> hidden[0] = true);
		assertSame(video, page.customViewContainer.getChildAt(0));
		assertEquals(View.VISIBLE, page.customViewContainer.getVisibility());
		assertEquals(View.GONE, page.webView.getVisibility());
		// A second video while one shows is turned away.
		chrome.onShowCustomView(new View(page), () -> hidden[1] = true);
		assertTrue(hidden[1]);
		assertFalse(hidden[0]);

		// Pausing and stopping the activity dismisses the video. Its callback fires, the container
		// is emptied and the WebView is shown again.
		controller.pause().stop();
		assertTrue(hidden[0]);
		assertEquals(0, page.customViewContainer.getChildCount());
		assertEquals(View.GONE, page.customViewContainer.getVisibility());
		assertEquals(View.VISIBLE, page.webView.getVisibility());
	}

	@Test
	public void timeoutTaskRetriesAFailedLoadElseShowsTheInterstitial() {
		ActivityController<WebviewActivity> controller = Robolectric.buildActivity(WebviewActivity.class).setup();
		WebviewActivity page = controller.get();
		// After the failure, the task runs at initialTimeout and finds loadFailed set. It reloads,
		// which clears the flag and hides the panel, and comes back after retryTimeout.
		shadowOf(page.webView).getWebViewClient().onReceivedError(page.webView, -2, "failed", page.homeUrl);
		idleFor(page.initialTimeout);
		assertFalse(page.loadFailed);
		assertEquals(View.GONE, page.networkLayout.getVisibility());

		// No interstitial is ready here, so the next run goes straight on to load another.
		InterstitialAd shown = page.adController.interstitial;
		// This run takes the success branch: the interstitial is replaced and the next delay
		// becomes longTimeout.
		idleFor(page.retryTimeout);
		assertNotSame(shown, page.adController.interstitial);
		assertEquals(page.longTimeout, page.currentTimeout);

		// After pause the task no longer runs, so a longTimeout later the interstitial is still
		// the same one.
		controller.pause();
		InterstitialAd next = page.adController.interstitial;
		idleFor(page.longTimeout);
		assertSame(next, page.adController.interstitial);
	}
}
