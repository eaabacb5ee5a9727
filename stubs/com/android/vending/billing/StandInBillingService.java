// Stand-in for the Play Store app's billing service (outside code): answers unpaid; only a test's own call makes a purchase.
package com.android.vending.billing;

import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;

import com.google.android.gms.internal.play_billing.i2_2;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Bound with action "com.android.vending.billing.InAppBillingService.BIND" in package "com.android.vending".
 * It owns nothing until completePurchase; purchases are static so a later screen (and a later binding) sees them.
 */
public class StandInBillingService extends Service {
	/** Purchases by token. */
	private static final Map<String, JSONObject> purchases = new LinkedHashMap<>();
	/** What acknowledge answers: 0, or a test's non-zero code. */
	public static volatile int acknowledgeResponseCode = 0;

	@Override
	public IBinder onBind(Intent intent) {
		return new BillingBinder(this);
	}

	/**
	 * The user buys productId (tests only): records an unacknowledged purchase and sends the
	 * PURCHASES_UPDATED broadcast with it to context's package. Returns the purchase token.
	 */
	public static String completePurchase(Context context, String productId) {
		String token = "stand-in-token-" + UUID.randomUUID();
		JSONObject purchase = new JSONObject();
		try {
			purchase.put("packageName", context.getPackageName());
			purchase.put("productId", productId);
			purchase.put("purchaseTime", System.currentTimeMillis());
			purchase.put("purchaseState", 0);
			purchase.put("purchaseToken", token);
			purchase.put("acknowledged", false);
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
		synchronized (purchases) {
			purchases.put(token, purchase);
		}
		ArrayList<String> dataList = new ArrayList<>();
		dataList.add(purchase.toString());
		Intent intent = new Intent("com.android.vending.billing.PURCHASES_UPDATED");
		intent.setPackage(context.getPackageName());
		intent.putExtra("RESPONSE_CODE", 0);
		intent.putExtra("DEBUG_MESSAGE", "");
		intent.putStringArrayListExtra("INAPP_PURCHASE_DATA_LIST", dataList);
		context.sendBroadcast(intent);
		return token;
	}

	/** Whether an owned purchase of productId has been acknowledged (tests only). */
	public static boolean isAcknowledged(String productId) {
		synchronized (purchases) {
			for (JSONObject purchase : purchases.values()) {
				if (productId.equals(purchase.optString("productId")) && purchase.optBoolean("acknowledged")) {
					return true;
				}
			}
			return false;
		}
	}

	/** Forgets all purchases and answers acknowledge with 0 again (tests only). */
	public static void reset() {
		synchronized (purchases) {
			purchases.clear();
		}
		acknowledgeResponseCode = 0;
	}

	private static Bundle answer(int code, String debugMessage) {
		Bundle bundle = new Bundle();
		bundle.putInt("RESPONSE_CODE", code);
		bundle.putString("DEBUG_MESSAGE", debugMessage);
		return bundle;
	}

	/** The service's binder; the client finds it with queryLocalInterface(i2_2.DESCRIPTOR). */
	public static final class BillingBinder extends Binder implements i2_2 {
		private final Context context;

		public BillingBinder(Context context) {
			this.context = context;
			attachInterface(this, DESCRIPTOR);
		}

		@Override
		public IBinder asBinder() {
			return this;
		}

		/** Only in-app products, API versions 3 to 17. */
		@Override
		public int isBillingSupported(int apiVersion, String packageName, String type) {
			return apiVersion >= 3 && apiVersion <= 17 && "inapp".equals(type) ? 0 : 3;
		}

		/** Any queried id is an in-app product with one offer. */
		@Override
		public Bundle getSkuDetails(int apiVersion, String packageName, String type, Bundle products, Bundle extraParams) {
			ArrayList<String> ids = products == null ? null : products.getStringArrayList("ITEM_ID_LIST");
			if (ids == null) {
				return answer(5, "ITEM_ID_LIST is missing.");
			}
			ArrayList<String> details = new ArrayList<>();
			if ("inapp".equals(type)) {
				for (String id : ids) {
					try {
						JSONObject offer = new JSONObject();
						offer.put("offerIdToken", "stand-in-offer-" + id);
						JSONObject product = new JSONObject();
						product.put("productId", id);
						product.put("type", "inapp");
						product.put("title", id);
						product.put("oneTimePurchaseOfferDetails", offer);
						details.add(product.toString());
					} catch (JSONException e) {
						throw new IllegalStateException(e);
					}
				}
			}
			Bundle bundle = answer(0, "");
			bundle.putStringArrayList("DETAILS_LIST", details);
			return bundle;
		}

		/** 7 when the product is already owned, else the (never completed) purchase screen's PendingIntent. */
		@Override
		public Bundle getBuyIntent(int apiVersion, String packageName, String productId, String type, Bundle extraParams) {
			if (!"inapp".equals(type)) {
				return answer(4, "Item is unavailable for purchase.");
			}
			synchronized (purchases) {
				for (JSONObject purchase : purchases.values()) {
					if (packageName.equals(purchase.optString("packageName"))
							&& productId.equals(purchase.optString("productId"))) {
						return answer(7, "Item is already owned.");
					}
				}
			}
			Intent purchaseScreen = new Intent("com.android.vending.billing.PURCHASE");
			purchaseScreen.setPackage("com.android.vending");
			purchaseScreen.putExtra("packageName", packageName);
			purchaseScreen.putExtra("productId", productId);
			Bundle bundle = answer(0, "");
			bundle.putParcelable("BUY_INTENT", PendingIntent.getActivity(context, 0, purchaseScreen,
					PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT));
			return bundle;
		}

		/** The package's owned purchases of that type. */
		@Override
		public Bundle getPurchases(int apiVersion, String packageName, String type, Bundle extraParams) {
			ArrayList<String> dataList = new ArrayList<>();
			if ("inapp".equals(type)) {
				synchronized (purchases) {
					for (JSONObject purchase : purchases.values()) {
						if (packageName.equals(purchase.optString("packageName"))) {
							dataList.add(purchase.toString());
						}
					}
				}
			}
			Bundle bundle = answer(0, "");
			bundle.putStringArrayList("INAPP_PURCHASE_DATA_LIST", dataList);
			return bundle;
		}

		/** Acknowledge: marks the token acknowledged, or answers acknowledgeResponseCode when a test set one. */
		@Override
		public Bundle Z0(String packageName, String purchaseToken, Bundle extraParams) {
			int code = acknowledgeResponseCode;
			if (code != 0) {
				return answer(code, "Acknowledge refused.");
			}
			synchronized (purchases) {
				JSONObject purchase = purchases.get(purchaseToken);
				if (purchase == null || !packageName.equals(purchase.optString("packageName"))) {
					return answer(8, "Item is not owned by the user.");
				}
				try {
					purchase.put("acknowledged", true);
				} catch (JSONException e) {
					throw new IllegalStateException(e);
				}
			}
			return answer(0, "");
		}
	}
}
