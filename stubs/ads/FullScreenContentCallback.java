// Stand-in for the ads SDK's full-screen content callback base (outside code): only the members this app calls.
package ads;

public abstract class FullScreenContentCallback {
    /** Dismissed. */
    public void onAdDismissedFullScreenContent() {
    }

    /** Failed to show. */
    public void onAdFailedToShowFullScreenContent() {
    }

    /** Shown. */
    public void onAdShowedFullScreenContent() {
    }
}
