// Stand-in for the billing library's receiver holder and logger (outside code): only the members this app calls.
package billing.tasks;

import android.content.Context;

import com.google.android.gms.internal.play_billing.f3_2;
import com.google.android.gms.internal.play_billing.u_2;

public final class BillingInternalHelper {
	/** The purchase update receiver (null for a logger). */
	public final BillingBroadcastReceiver receiver;
	/** The context the receiver is registered on. */
	public final Context context;

	/** listener is null for a helper that only logs. */
	public BillingInternalHelper(Context context, PurchasesUpdatedListener listener) {
		this.context = context;
		this.receiver = listener == null ? null : new BillingBroadcastReceiver(this, listener);
	}

	/** Logs the end of an operation. */
	public void logResult(f3_2 log) {
		u_2.d("BillingLogger", "result: " + log);
	}

	/** Logs an API call. */
	public void logApiCall(f3_2 log) {
		u_2.d("BillingLogger", "api call: " + log);
	}
}
