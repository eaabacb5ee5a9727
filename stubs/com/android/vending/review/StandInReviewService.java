// Stand-in for the Play Store's in-app review service (outside code): answers review requests in tests.
package com.android.vending.review;

import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import review.RequestReviewTask;

/**
 * Answers RequestReviewTask's call with a confirmation PendingIntent (to this package's
 * ACTION_SHOW_REVIEW screen) and whether a review flow is needed. A test registers it with the
 * package manager for ReviewService.SERVICE_ACTION and hands onBind's binder to bindService.
 */
public class StandInReviewService extends Service {
	public static final String ACTION_SHOW_REVIEW = "com.android.vending.review.SHOW_REVIEW";
	/** Whether the answer asks for the review screen; a test may set it. */
	public static boolean flowNeeded = true;
	/** The package named by the last request. */
	public static String lastRequestPackage;

	private final IBinder binder = new Binder() {
		@Override
		protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
			if (code != RequestReviewTask.REQUEST_REVIEW) {
				return super.onTransact(code, data, reply, flags);
			}
			data.enforceInterface(RequestReviewTask.DESCRIPTOR);
			lastRequestPackage = data.readString();
			Intent screen = new Intent(ACTION_SHOW_REVIEW).setPackage(getPackageName());
			PendingIntent confirmation = PendingIntent.getActivity(StandInReviewService.this, 0, screen,
					PendingIntent.FLAG_IMMUTABLE);
			reply.writeNoException();
			PendingIntent.writePendingIntentOrNullToParcel(confirmation, reply);
			reply.writeInt(flowNeeded ? 1 : 0);
			return true;
		}
	};

	@Override
	public IBinder onBind(Intent intent) {
		return binder;
	}
}
