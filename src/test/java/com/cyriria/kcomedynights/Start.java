package com.cyriria.kcomedynights;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app as a launcher would, with Robolectric as its host, and prints the screen it comes
 * to. Left out of the test run: mvn -q test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

	@Test
	public void start() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		// The launcher intent for the app's package, as a launcher would fire it.
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		Activity screen = launch(intent);
		System.out.println("Launched " + screen.getClass().getSimpleName());
		// The splash hands on after two seconds of its own thread.
		while ((intent = shadowOf(screen).getNextStartedActivity()) == null) {
			// Loops until the splash starts something; if it never does, this never ends.
			Thread.sleep(100);
			shadowOf(Looper.getMainLooper()).idle();
		}
		screen = launch(intent);
		System.out.println("Screen: " + screen.getClass().getSimpleName());
		System.out.println("Title: " + ((TextView) screen.findViewById(R.id.toolbar_title)).getText());
		printButtons(screen.getWindow().getDecorView());
	}

	@SuppressWarnings("unchecked")
	private static Activity launch(Intent intent) throws ClassNotFoundException {
		// Throws if the intent names a class that cannot be found; the cast is unchecked.
		return Robolectric.buildActivity((Class<Activity>) Class.forName(intent.getComponent().getClassName()),
				intent).setup().get();
	}

	/**
	 * Depth-first; a Button is printed and not searched further.
	 */
	private static void printButtons(View view) {
		if (view instanceof Button)
			System.out.println("Button: " + ((Button) view).getText());
		else if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				printButtons(((ViewGroup) view).getChildAt(i));
	}
}
