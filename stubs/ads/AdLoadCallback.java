// Stand-in for the ads SDK's interstitial load callback base (outside code): only the members this app calls.
package ads;

public abstract class AdLoadCallback {
    /** Load failed. */
    public void onAdFailedToLoad(AdLoadError error) {
    }

    /** Loaded: the ad. */
    public void onAdLoaded(Object ad) {
    }
}
