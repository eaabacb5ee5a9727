// Stand-in for the Play review library's ReviewInfo (outside code): only the members this app calls.
package com.google.android.play.core.review;

import android.app.PendingIntent;

/** The review service's answer to a review request. */
public final class ReviewInfo {
	private final PendingIntent confirmationIntent;
	private final boolean flowNotNeeded;

	public ReviewInfo(PendingIntent confirmationIntent, boolean flowNotNeeded) {
		this.confirmationIntent = confirmationIntent;
		this.flowNotNeeded = flowNotNeeded;
	}

	/** The intent that shows the review screen. */
	public PendingIntent b() {
		return confirmationIntent;
	}

	/** True when no review screen needs to be shown. */
	public boolean c() {
		return flowNotNeeded;
	}
}
