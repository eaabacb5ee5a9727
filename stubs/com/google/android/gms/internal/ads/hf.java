// Stand-in for an ads SDK error event (outside code): holds what it was made with.
package com.google.android.gms.internal.ads;

public class hf {
    public final bd2 time;
    public final Exception error;
    public final int type;

    public hf(bd2 time, Exception error, int type) {
        this.time = time;
        this.error = error;
        this.type = type;
    }
}
