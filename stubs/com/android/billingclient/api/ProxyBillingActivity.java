// Stand-in for the billing library's purchase screen host (outside code): a plain Activity the app starts with "BUY_INTENT".
package com.android.billingclient.api;

import android.app.Activity;

public class ProxyBillingActivity extends Activity {
}
