// Stand-in for an ads SDK message queue (outside code): only the members this app calls; records messages.
package com.google.android.gms.internal.ads;

import java.util.ArrayList;

public class b71 {
    /** Messages queued by b(), in order. */
    public final ArrayList<yd> queue = new ArrayList<>();
    /** The message code of each b() call, in order. */
    public final ArrayList<Integer> codes = new ArrayList<>();
    /** How many times a() (flush) was called. */
    public int flushCount;

    public void b(int code, yd message) {
        codes.add(code);
        queue.add(message);
    }

    public void a() {
        flushCount++;
    }
}
