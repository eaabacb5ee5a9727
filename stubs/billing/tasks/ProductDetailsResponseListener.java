// Stand-in for the billing library's product details listener (outside code): only the members this app calls.
package billing.tasks;

import com.android.billingclient.api.BillingResult;

import java.util.ArrayList;

public interface ProductDetailsResponseListener {
	void onProductDetailsResponse(BillingResult billingResult, ArrayList productDetailsList);
}
