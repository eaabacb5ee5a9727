// Stand-in for the billing library's purchase update listener (outside code): only the members this app calls.
package billing.tasks;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;

import java.util.List;

public interface PurchasesUpdatedListener {
	/** purchases is null when the update carries none. */
	void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases);
}
