// Stand-in for the Play Core library's logger (outside code): only the members this app calls.
package playlog;

import android.util.Log;

import java.util.Locale;

public final class PlayLogger {
	public final String tag;

	public PlayLogger(String tag) {
		this.tag = tag;
	}

	public void info(String format, Object... args) {
		Log.i(tag, String.format(Locale.US, format, args));
	}

	public void error(String message) {
		Log.e(tag, message);
	}
}
