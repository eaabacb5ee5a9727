// Stand-in for AndroidX AppCompat's AppCompatActivity (outside code): only the members this app calls.
package appcompat;

import android.app.ActionBar;
import android.app.Activity;

/**
 * A plain Activity whose support action bar wraps the platform action bar of the window (the
 * manifest theme has one).
 */
public class AppCompatActivity extends Activity {
	private WindowDecorActionBar supportActionBar;

	/** Returns the wrapper of the platform action bar, or null when the window has none. */
	public WindowDecorActionBar getSupportActionBar() {
		if (supportActionBar == null) {
			ActionBar actionBar = getActionBar();
			if (actionBar != null) {
				supportActionBar = new WindowDecorActionBar(actionBar);
			}
		}
		return supportActionBar;
	}
}
