// Stand-in for an ads SDK player owner (outside code): only the members this app calls.
package com.google.android.gms.internal.ads;

public class mb2 {
    public final pb2 g = new pb2();
}
