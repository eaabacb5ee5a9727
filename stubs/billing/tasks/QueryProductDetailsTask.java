// Stand-in for the billing library's product details request (outside code): only the members this app calls.
package billing.tasks;

import android.os.Bundle;

import com.android.billingclient.api.BillingClientImpl;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.f_2;
import com.google.android.gms.internal.play_billing.u_2;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import logs.BillingLogger;

/** Asks the service for the details of the queried products and answers the listener on the client's handler. */
public final class QueryProductDetailsTask implements Callable {
	/**
	 * Builds one getSkuDetails query at API 17 from all requested product ids, taking the product
	 * type of the last one, parses the DETAILS_LIST entries into ProductDetails, and posts the
	 * result and list to the listener on client.m() unless the thread was interrupted.
	 */
	public final BillingClientImpl client;
	public final QueryProductDetailsParams params;
	public final ProductDetailsResponseListener listener;

	public QueryProductDetailsTask(BillingClientImpl client, QueryProductDetailsParams params,
			ProductDetailsResponseListener listener) {
		this.client = client;
		this.params = params;
		this.listener = listener;
	}

	@Override
	public Object call() {
		ArrayList<String> ids = new ArrayList<>();
		String type = "inapp";
		for (Object item : params.a) {
			QueryProductDetailsParams.Product product = (QueryProductDetailsParams.Product) item;
			ids.add(product.a);
			type = product.b;
		}
		Bundle query = new Bundle();
		query.putStringArrayList("ITEM_ID_LIST", ids);
		Bundle extraParams = new Bundle();
		extraParams.putString("playBillingLibraryVersion", client.h);
		final ArrayList<ProductDetails> detailsList = new ArrayList<>();
		BillingResult result;
		try {
			Bundle response = client.m.getSkuDetails(17, client.k.getPackageName(), type, query, extraParams);
			result = new BillingResult(u_2.a(response, "BillingClient"), u_2.c(response, "BillingClient"));
			if (result.a == 0) {
				ArrayList<String> jsonList = response.getStringArrayList("DETAILS_LIST");
				if (jsonList == null) {
					u_2.e("BillingClient", "queryProductDetailsAsync got null response list");
					result = new BillingResult(6, "Item is unavailable for purchase.");
				} else {
					for (String json : jsonList) {
						detailsList.add(new ProductDetails(json));
					}
				}
			} else {
				u_2.e("BillingClient", "getSkuDetails() failed for queryProductDetailsAsync. Response code: " + result.a);
			}
		} catch (Exception e) {
			u_2.f("BillingClient", "queryProductDetailsAsync got a remote exception (try to reconnect).", e);
			result = f_2.i;
			detailsList.clear();
		}
		if (Thread.currentThread().isInterrupted()) {
			// the timeout already answered
			return null;
		}
		if (result.a != 0) {
			client.l.logResult(BillingLogger.createLog(23, 7, result));
		}
		final BillingResult answer = result;
		client.m().post(new Runnable() {
			@Override
			public void run() {
				listener.onProductDetailsResponse(answer, detailsList);
			}
		});
		return null;
	}
}
