// Stand-in for the billing library's legacy SKU details (outside code): the app only casts to it.
package com.android.billingclient.api;

public final class SkuDetails {
}
