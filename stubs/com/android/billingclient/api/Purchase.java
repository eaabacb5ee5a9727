// Stand-in for the billing library's purchase (outside code): only the members this app calls.
package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

public final class Purchase {
	/** The purchase as the billing service sent it. */
	public final JSONObject c;

	public Purchase(String json) throws JSONException {
		this.c = new JSONObject(json);
	}

	@Override
	public String toString() {
		return "Purchase. Json: " + c;
	}
}
