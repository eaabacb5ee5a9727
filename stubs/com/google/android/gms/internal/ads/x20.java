// Stand-in for the ads SDK's logger (outside code): only the members this app calls.
package com.google.android.gms.internal.ads;

import android.util.Log;

public class x20 {
    public static void b(String message) {
        Log.d("Ads", message);
    }

    public static void h(String message, Throwable error) {
        Log.w("Ads", message, error);
    }
}
