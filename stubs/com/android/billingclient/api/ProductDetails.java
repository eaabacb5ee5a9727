// Stand-in for the billing library's product details (outside code): only the members this app calls.
package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

public final class ProductDetails {
	/** The details as the billing service sent them. */
	public final JSONObject b;
	/** Product id. */
	public final String c;
	/** Product type ("inapp" or "subs"). */
	public final String d;
	/** Details token ("" when absent). */
	public final String f;
	/** Serialized document id ("" when absent). */
	public final String g;

	public ProductDetails(String json) throws JSONException {
		b = new JSONObject(json);
		c = b.optString("productId");
		d = b.optString("type");
		f = b.optString("skuDetailsToken");
		g = b.optString("serializedDocid");
	}

	/** The one-time purchase offer, or null when the product has none. */
	public OneTimePurchaseOfferDetails a() {
		JSONObject offer = b.optJSONObject("oneTimePurchaseOfferDetails");
		return offer == null ? null : new OneTimePurchaseOfferDetails(offer);
	}

	public static final class OneTimePurchaseOfferDetails {
		/** Offer token. */
		public final String a;

		OneTimePurchaseOfferDetails(JSONObject offer) {
			a = offer.optString("offerIdToken");
		}
	}
}
