// Stand-in for the ads SDK's interstitial load callback base (outside code): only the members this app calls.
package b2;

public abstract class b_2 {
    /** Load failed. */
    public void d(ads.AdLoadError error) {
    }

    /** Loaded: the ad. */
    public void f(Object ad) {
    }
}
