// Stand-in for the billing library's owned purchases listener (outside code): only the members this app calls.
package billing.tasks;

import com.android.billingclient.api.BillingResult;

import java.util.List;

public interface PurchasesListener {
	void onPurchasesResult(BillingResult billingResult, List purchases);
}
