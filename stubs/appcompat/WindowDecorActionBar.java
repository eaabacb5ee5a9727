// Stand-in for AndroidX AppCompat's WindowDecorActionBar (outside code): only the members this app calls.
package appcompat;

import android.app.ActionBar;

/**
 * Wraps the platform action bar. Its decor toolbar is the platform action bar itself, so the
 * display options callers read and write are the platform's.
 */
public class WindowDecorActionBar {
	public final ActionBar decorToolbar;
	public boolean displayHomeAsUpSet;

	public WindowDecorActionBar(ActionBar actionBar) {
		this.decorToolbar = actionBar;
	}
}
