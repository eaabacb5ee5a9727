// Stand-in for the ads SDK's ad listener base (outside code): only the members this app calls.
package ads;

public abstract class AdListenerAdapter {
    public void onAdFailedToLoad(AdLoadError error) {
    }

    public void onAdLoaded() {
    }
}
