// Stand-in for an ads SDK event source (outside code): only the members this app calls.
package com.google.android.gms.internal.ads;

public class pe2 {
    /** Its owner, an mb2. */
    public Object b;

    public pe2(Object owner) {
        this.b = owner;
    }
}
