// Stand-in for the Play Store billing service interface (outside code): the calls this app and the billing stand-ins make.
package com.google.android.gms.internal.play_billing;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

public interface i2_2 extends IInterface {
	/** The binder descriptor the service's binder is found under. */
	String DESCRIPTOR = "com.android.vending.billing.IInAppBillingService";

	/** 0 when the service supports this API version for the product type. */
	int isBillingSupported(int apiVersion, String packageName, String type) throws RemoteException;

	/** "RESPONSE_CODE" and "DETAILS_LIST" (JSON strings) for the ids in products' "ITEM_ID_LIST". */
	Bundle getSkuDetails(int apiVersion, String packageName, String type, Bundle products, Bundle extraParams)
			throws RemoteException;

	/** "RESPONSE_CODE" and "BUY_INTENT" (a PendingIntent) for one product; extraParams may be null. */
	Bundle getBuyIntent(int apiVersion, String packageName, String productId, String type, Bundle extraParams)
			throws RemoteException;

	/** "RESPONSE_CODE" and "INAPP_PURCHASE_DATA_LIST" (JSON strings) of the owned products of that type. */
	Bundle getPurchases(int apiVersion, String packageName, String type, Bundle extraParams) throws RemoteException;

	/** Acknowledges a purchase token: "RESPONSE_CODE" and "DEBUG_MESSAGE". */
	Bundle Z0(String packageName, String purchaseToken, Bundle extraParams) throws RemoteException;
}
