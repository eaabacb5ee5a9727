// Stand-in for an ads SDK player host (outside code): only the members this app calls.
package com.google.android.gms.internal.ads;

public class pb2 {
    public static int U;

    public final pd2 p = new pd2();
    public final b71 k = new b71();
}
