// Stand-in for the Play library's on-complete listener that only logs (outside code): only the members this app calls.
package com.google.android.gms.internal.play_billing;

import android.util.Log;

import pending.PendingTask;
import tasks.OnCompleteListener;

public final class h2_2 implements OnCompleteListener<Object> {
	@Override
	public void onComplete(PendingTask task) {
		Log.i("ReviewFlow", "review flow complete, successful: " + task.isSuccessful());
	}
}
