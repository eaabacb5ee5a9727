// Stand-in for the billing library's product details query (outside code): only the members this app calls.
package com.android.billingclient.api;

import collect.ImmutableList;

public final class QueryProductDetailsParams {
	/** The products to query (Product). */
	public final ImmutableList a;

	public QueryProductDetailsParams(Builder builder) {
		this.a = builder.a;
	}

	public static final class Builder {
		public ImmutableList a;
	}

	public static final class Product {
		/** Product id. */
		public final String a;
		/** Product type. */
		public final String b;

		public Product(Builder builder) {
			this.a = builder.a;
			this.b = builder.b;
		}

		public static final class Builder {
			public String a;
			public String b;
		}
	}
}
