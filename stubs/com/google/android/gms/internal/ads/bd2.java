// Stand-in for an ads SDK event time (outside code): stamped with the clock when made.
package com.google.android.gms.internal.ads;

public class bd2 {
    public final long timeMillis = System.currentTimeMillis();
}
