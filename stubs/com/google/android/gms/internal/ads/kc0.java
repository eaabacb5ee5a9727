// Stand-in for an ads SDK view tracker (outside code): only the members this app calls; g records what it receives.
package com.google.android.gms.internal.ads;

import org.json.JSONObject;

public class kc0 {
    public final Target g = new Target();

    public static class Target {
        /** The last event name and data Y() received. */
        public String lastName;
        public JSONObject lastData;

        public void Y(String name, JSONObject data) {
            lastName = name;
            lastData = data;
        }
    }
}
