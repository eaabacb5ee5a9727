// Stand-in for the billing library's log record factory (outside code): only the members this app calls.
package logs;

import com.android.billingclient.api.BillingResult;
import com.google.android.gms.internal.play_billing.f3_2;

public final class BillingLogger {
	private BillingLogger() {
	}

	/** A record of an operation that ended with result for the given reason. */
	public static f3_2 createLog(int reason, int operation, BillingResult result) {
		return new f3_2(reason, operation, result.a, result.b);
	}

	/** A record of a plain API call. */
	public static f3_2 createApiCallLog(int operation) {
		return new f3_2(0, operation, 0, "");
	}
}
