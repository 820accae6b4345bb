package android.support.v7.app;

import android.app.ActionBar;
import android.app.Activity;
import android.support.v7.widget.Toolbar;

/**
 * Stand-in for the support library's action bar activity: the platform's Activity with a toolbar
 * set as its action bar. Only the members that the app calls.
 */
public class e extends Activity {

	/** Makes the toolbar this activity's action bar. */
	public void a(Toolbar toolbar) {
		setActionBar(toolbar);
	}

	/** The action bar that a(Toolbar) set. */
	public Bar f() {
		return new Bar(getActionBar());
	}

	/** The part of the support action bar that the app calls. */
	public static class Bar {

		private final ActionBar actionBar;

		Bar(ActionBar actionBar) {
			this.actionBar = actionBar;
		}

		/** Sets the title. */
		public void a(CharSequence title) {
			actionBar.setTitle(title);
		}
	}
}
