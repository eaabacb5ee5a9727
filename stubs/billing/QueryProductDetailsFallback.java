// Stand-in for the billing library's product details timeout answer (outside code): only the members this app calls.
package billing;

import com.android.billingclient.api.BillingClientImpl;
import com.android.billingclient.api.f_2;

import java.util.ArrayList;

import billing.tasks.ProductDetailsResponseListener;
import logs.BillingLogger;

/** Kind 0: the product details query timed out; answers the timeout result with no details. */
public final class QueryProductDetailsFallback implements Runnable {
	public final int kind;
	public final BillingClientImpl client;
	public final ProductDetailsResponseListener listener;

	public QueryProductDetailsFallback(int kind, BillingClientImpl client, ProductDetailsResponseListener listener) {
		this.kind = kind;
		this.client = client;
		this.listener = listener;
	}

	@Override
	public void run() {
		client.l.logResult(BillingLogger.createLog(24, 7, f_2.j));
		listener.onProductDetailsResponse(f_2.j, new ArrayList<>());
	}
}
