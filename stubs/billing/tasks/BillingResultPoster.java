// Stand-in for the billing library's result poster (outside code): only the members this app calls.
package billing.tasks;

import com.android.billingclient.api.BillingClientImpl;
import com.android.billingclient.api.BillingResult;

/** Kind 0: hands a purchase flow result with no purchases to the client's purchase update listener. */
public final class BillingResultPoster implements Runnable {
	public final int kind;
	public final BillingClientImpl client;
	public final BillingResult result;

	public BillingResultPoster(int kind, BillingClientImpl client, BillingResult result) {
		this.kind = kind;
		this.client = client;
		this.result = result;
	}

	@Override
	public void run() {
		client.j.receiver.listener.onPurchasesUpdated(result, null);
	}
}
