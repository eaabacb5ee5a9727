// Stand-in for the ads SDK's flag registry (outside code): only the members this app calls.
package adsinit;

import java.util.HashMap;
import java.util.Map;

public class AdsRegistry {
    public static final AdsRegistry INSTANCE = new AdsRegistry();

    /** Flag values by key; com.google.android.gms.internal.ads.bk.a fills the defaults. */
    public final Map<String, Object> flags = new HashMap<>();
}
