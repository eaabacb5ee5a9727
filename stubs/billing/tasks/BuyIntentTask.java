// Stand-in for the billing library's buy intent request (outside code): only the members this app calls.
package billing.tasks;

import android.os.Bundle;

import com.android.billingclient.api.BillingClientImpl;
import com.android.billingclient.api.BillingFlowParams;

import java.util.concurrent.Callable;

/** Asks the service for a buy intent bundle ("RESPONSE_CODE", "BUY_INTENT") with the flow's extra params. */
public final class BuyIntentTask implements Callable {
	public final BillingClientImpl client;
	public final int apiVersion;
	public final String productId;
	public final String productType;
	public final BillingFlowParams params;
	public final Bundle extraParams;

	public BuyIntentTask(BillingClientImpl client, int apiVersion, String productId, String productType,
			BillingFlowParams params, Bundle extraParams) {
		this.client = client;
		this.apiVersion = apiVersion;
		this.productId = productId;
		this.productType = productType;
		this.params = params;
		this.extraParams = extraParams;
	}

	@Override
	public Object call() throws Exception {
		return client.m.getBuyIntent(apiVersion, client.k.getPackageName(), productId, productType, extraParams);
	}
}
