// Stand-in for the ads SDK's flag definitions (outside code): only the members this app calls.
package com.google.android.gms.internal.ads;

import android.content.Context;

import adsinit.AdsRegistry;

public class bk {
    /** Key of the "initialize on a background thread" flag. */
    public static final String Q8 = "Q8";

    /** Loads the flag defaults into the registry (off: initialization runs on the calling thread). */
    public static void a(Context context) {
        AdsRegistry.INSTANCE.flags.putIfAbsent(Q8, Boolean.FALSE);
    }
}
