// Stand-in for the Play review library's review screen result receiver (outside code): only the members this app calls.
package review;

import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;

import tasks.TaskSource;

/** Completes source (with no result) when the review screen sends its result. */
public final class ReviewResultReceiver extends ResultReceiver {
	public final TaskSource source;

	public ReviewResultReceiver(Handler handler, TaskSource source) {
		super(handler);
		this.source = source;
	}

	@Override
	protected void onReceiveResult(int resultCode, Bundle resultData) {
		source.trySetResult(null);
	}
}
