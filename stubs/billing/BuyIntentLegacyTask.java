// Stand-in for the billing library's buy intent request without extra params (outside code): only the members this app calls.
package billing;

import com.android.billingclient.api.BillingClientImpl;

import java.util.concurrent.Callable;

/** Asks the service for a buy intent bundle ("RESPONSE_CODE", "BUY_INTENT") at API version 3. */
public final class BuyIntentLegacyTask implements Callable {
	public final BillingClientImpl client;
	public final String productId;
	public final String productType;

	public BuyIntentLegacyTask(BillingClientImpl client, String productId, String productType) {
		this.client = client;
		this.productId = productId;
		this.productType = productType;
	}

	@Override
	public Object call() throws Exception {
		return client.m.getBuyIntent(3, client.k.getPackageName(), productId, productType, null);
	}
}
