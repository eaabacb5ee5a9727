// Stand-in for the billing library's purchase update receiver (outside code): only the members this app calls.
package billing.tasks;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.google.android.gms.internal.play_billing.u_2;

import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

public final class BillingBroadcastReceiver extends BroadcastReceiver {
	public final BillingInternalHelper manager;
	public final PurchasesUpdatedListener listener;
	/** Set by the caller once the receiver is registered. */
	public boolean registered;

	public BillingBroadcastReceiver(BillingInternalHelper manager, PurchasesUpdatedListener listener) {
		this.manager = manager;
		this.listener = listener;
	}

	/** Reads the response code and the purchases ("INAPP_PURCHASE_DATA_LIST") of a PURCHASES_UPDATED broadcast. */
	@Override
	public void onReceive(Context context, Intent intent) {
		if (!"com.android.vending.billing.PURCHASES_UPDATED".equals(intent.getAction())) {
			// alternative billing is not used by this app
			u_2.d("BillingBroadcastManager", "Ignored broadcast " + intent.getAction());
			return;
		}
		Bundle extras = intent.getExtras();
		if (extras == null) {
			u_2.e("BillingBroadcastManager", "Bundle is null.");
			listener.onPurchasesUpdated(new BillingResult(6, "Purchase update without extras."), null);
			return;
		}
		BillingResult result = new BillingResult(u_2.a(extras, "BillingBroadcastManager"),
				u_2.c(extras, "BillingBroadcastManager"));
		List<Purchase> purchases = null;
		ArrayList<String> dataList = extras.getStringArrayList("INAPP_PURCHASE_DATA_LIST");
		if (dataList != null) {
			purchases = new ArrayList<>();
			for (String data : dataList) {
				try {
					purchases.add(new Purchase(data));
				} catch (JSONException e) {
					u_2.f("BillingBroadcastManager", "Got an exception trying to decode the purchase!", e);
				}
			}
		}
		listener.onPurchasesUpdated(result, purchases);
	}
}
