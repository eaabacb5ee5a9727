// Stand-in for an ads SDK queued update (outside code): holds what it was made with.
package com.google.android.gms.internal.ads;

public class yd {
    public final int what;
    public final qq0 payload;

    public yd(int what, qq0 payload) {
        this.what = what;
        this.payload = payload;
    }
}
