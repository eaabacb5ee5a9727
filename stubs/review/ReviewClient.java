// Stand-in for the Play review library's review manager (outside code): only the members this app calls.
package review;

import android.os.Handler;
import android.os.Looper;

public final class ReviewClient {
	public final ReviewService service;
	/** Where the review screen's result receiver is called. */
	public final Handler handler = new Handler(Looper.getMainLooper());

	public ReviewClient(ReviewService service) {
		this.service = service;
	}
}
