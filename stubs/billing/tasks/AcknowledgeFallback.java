// Stand-in for the billing library's acknowledge timeout answer (outside code): only the members this app calls.
package billing.tasks;

import com.android.billingclient.api.BillingClientImpl;
import com.android.billingclient.api.f_2;

import logs.BillingLogger;

/** Kind 0: the acknowledge timed out; the timeout result is not 0, so the listener is not called. */
public final class AcknowledgeFallback implements Runnable {
	public final int kind;
	public final BillingClientImpl client;
	public final AcknowledgeListener listener;

	public AcknowledgeFallback(int kind, BillingClientImpl client, AcknowledgeListener listener) {
		this.kind = kind;
		this.client = client;
		this.listener = listener;
	}

	@Override
	public void run() {
		client.l.logResult(BillingLogger.createLog(24, 3, f_2.j));
	}
}
