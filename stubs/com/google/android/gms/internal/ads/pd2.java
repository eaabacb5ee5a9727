// Stand-in for an ads SDK event collector (outside code): only the members this app calls; C records what it receives.
package com.google.android.gms.internal.ads;

public class pd2 {
    /** The last code and event C() received. */
    public int lastCode;
    public hf lastEvent;

    /** A new event time. */
    public bd2 F() {
        return new bd2();
    }

    public void C(bd2 time, int code, hf event) {
        lastCode = code;
        lastEvent = event;
    }
}
