// Stand-in for an ads SDK notifier (outside code): only the members this app calls.
package com.google.android.gms.internal.ads;

public class zm2 {
    /** Its target, an mb2. */
    public Object b;

    public zm2(Object target) {
        this.b = target;
    }
}
