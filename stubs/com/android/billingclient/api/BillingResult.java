// Stand-in for the billing library's result (outside code): only the members this app calls.
package com.android.billingclient.api;

public final class BillingResult {
	/** Response code: 0 OK, 1 user canceled, 7 already owned, negative for client-side failures. */
	public int a;
	/** Debug message. */
	public String b = "";

	public BillingResult() {
	}

	public BillingResult(int code, String debugMessage) {
		this.a = code;
		this.b = debugMessage;
	}

	@Override
	public String toString() {
		return "Response Code: " + a + ", Debug Message: " + b;
	}
}
