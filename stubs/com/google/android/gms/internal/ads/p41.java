// Stand-in for an ads SDK loader (outside code): only the members this app calls (k.d.c.e records the event).
package com.google.android.gms.internal.ads;

import adclient.AdEvent;

public class p41 {
    public final K k = new K();

    public static class K {
        public final D d = new D();
    }

    public static class D {
        public final C c = new C();
    }

    public static class C {
        /** The last event e() received. */
        public AdEvent lastEvent;

        public void e(AdEvent event) {
            lastEvent = event;
        }
    }
}
