// Stand-in for the Play review library's review request (outside code): only the members this app calls.
package review;

import android.app.PendingIntent;
import android.os.IBinder;
import android.os.Parcel;

import com.google.android.play.core.review.ReviewInfo;

import tasks.TaskSource;

/**
 * Run by the connector once the review service is bound: asks it over its binder for a review.
 * The reply carries the confirmation PendingIntent (or null) and whether a review flow is
 * needed; it becomes a ReviewInfo result. Failures complete failureSource with the exception.
 */
public final class RequestReviewTask implements Runnable {
	public static final String DESCRIPTOR = "review.IReviewService";
	public static final int REQUEST_REVIEW = IBinder.FIRST_CALL_TRANSACTION;

	public final ReviewService service;
	public final TaskSource failureSource;
	public final TaskSource resultSource;

	public RequestReviewTask(ReviewService service, TaskSource failureSource, TaskSource resultSource) {
		this.service = service;
		this.failureSource = failureSource;
		this.resultSource = resultSource;
	}

	@Override
	public void run() {
		IBinder binder = service.connector.binder;
		if (binder == null) {
			failureSource.trySetException(new ReviewUnavailableException());
			return;
		}
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			data.writeInterfaceToken(DESCRIPTOR);
			data.writeString(service.packageName);
			binder.transact(REQUEST_REVIEW, data, reply, 0);
			reply.readException();
			PendingIntent confirmation = PendingIntent.readPendingIntentOrNullFromParcel(reply);
			boolean flowNeeded = reply.readInt() != 0;
			if (confirmation == null && flowNeeded) {
				failureSource.trySetException(new ReviewUnavailableException("No review confirmation intent"));
				return;
			}
			resultSource.trySetResult(new ReviewInfo(confirmation, !flowNeeded));
		} catch (Exception e) {
			ReviewService.logger.error("error requesting in-app review: " + e);
			failureSource.trySetException(e);
		} finally {
			data.recycle();
			reply.recycle();
		}
	}
}
