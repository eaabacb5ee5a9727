// Stand-in for the billing library's purchase flow parameters (outside code): only the members this app calls.
package com.android.billingclient.api;

import java.util.ArrayList;

import collect.ImmutableList;

public final class BillingFlowParams {
	/** Whether the first product names its own package. */
	public boolean a;
	/** Obfuscated account id. */
	public String b;
	/** Obfuscated profile id. */
	public String c;
	public SubscriptionUpdateParams d;
	/** The products to buy (ProductDetailsParams). */
	public ImmutableList e;
	/** Legacy SKU details to buy. */
	public ArrayList f;
	/** Whether the offer is personalized. */
	public boolean g;

	public static final class ProductDetailsParams {
		public final ProductDetails a;
		/** Offer token. */
		public final String b;

		public ProductDetailsParams(Builder builder) {
			this.a = builder.a;
			this.b = builder.b;
		}

		public static final class Builder {
			public ProductDetails a;
			public String b;
		}
	}

	public static final class SubscriptionUpdateParams {
		/** Old purchase token. */
		public String a;
		/** Original external transaction id. */
		public String b;
		/** Proration mode. */
		public int c;
		/** Replacement mode. */
		public int d;
	}
}
