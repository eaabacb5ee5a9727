// Stand-in for the billing library's receiver registration on API 33+ (outside code): only the members this app calls.
package billing.tasks;

import android.content.Context;
import android.content.IntentFilter;

public final class ReceiverRegistrar {
	private ReceiverRegistrar() {
	}

	/** The Play Store is another app, so the receiver is exported. */
	public static void register(Context context, BillingBroadcastReceiver receiver, IntentFilter filter) {
		context.registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED);
	}
}
