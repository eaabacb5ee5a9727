// Stand-in for the ads SDK's switch flags (outside code): only the members this app calls.
package com.google.android.gms.internal.ads;

public class kl {
    /** Initialize on a background thread. */
    public static final kl a = new kl(Boolean.FALSE);
    /** Initialize on the executor. */
    public static final kl b = new kl(Boolean.FALSE);

    /** Settable by tests. */
    public Object value;

    public kl(Object value) {
        this.value = value;
    }

    public Object e() {
        return value;
    }
}
