// Stand-in for the Play library's on-complete listener that only logs (outside code): only the members this app calls.
package com.google.android.gms.internal.play_billing;

import android.util.Log;

import pending.PendingTask;

public final class h2_2 implements r3.a_2<Object> {
	@Override
	public void b(PendingTask task) {
		Log.i("ReviewFlow", "review flow complete, successful: " + task.isSuccessful());
	}
}
