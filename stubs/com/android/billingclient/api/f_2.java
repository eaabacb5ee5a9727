// Stand-in for the billing library's fixed results (outside code): only the members this app calls.
package com.android.billingclient.api;

public final class f_2 {
	/** Acknowledge is not supported by the connected service. */
	public static final BillingResult b = new BillingResult(-2, "Client does not support acknowledging purchases.");
	/** No billing service on the device. */
	public static final BillingResult c = new BillingResult(3, "Billing service unavailable on device.");
	/** A second connect while connecting. */
	public static final BillingResult d = new BillingResult(5, "Client is already in the process of connecting to the billing service.");
	/** Extra buy intent params not supported. */
	public static final BillingResult e = new BillingResult(-2, "Client does not support extra params.");
	/** An empty purchase token. */
	public static final BillingResult f = new BillingResult(5, "Invalid purchase token.");
	/** The task could not be started while connected or connecting. */
	public static final BillingResult g = new BillingResult(6, "An internal error occurred.");
	/** Success. */
	public static final BillingResult h = new BillingResult(0, "");
	/** Not connected to the billing service. */
	public static final BillingResult i = new BillingResult(-1, "Service connection is disconnected.");
	/** The service did not answer in time. */
	public static final BillingResult j = new BillingResult(-3, "Timeout communicating with service.");
	/** Subscriptions not supported. */
	public static final BillingResult k = new BillingResult(-2, "Client does not support subscriptions.");
	/** Multi-item purchases not supported. */
	public static final BillingResult l = new BillingResult(-2, "Client does not support multi-item purchases.");
	/** Offer tokens not supported. */
	public static final BillingResult m = new BillingResult(-2, "Client does not support offer_id_token.");
	/** Product details not supported. */
	public static final BillingResult n = new BillingResult(-2, "Client does not support ProductDetails.");

	private f_2() {
	}
}
