// Stand-in for an ads SDK component (outside code): only the members this app calls; g records what it receives.
package com.google.android.gms.internal.ads;

public class cs {
    public final Target g = new Target();

    public static class Target {
        /** The last string r() received. */
        public String lastString;

        public void r(String s) {
            lastString = s;
        }
    }
}
