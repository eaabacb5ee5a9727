/*
 * Full-screen ad callback that logs dismiss and show-failure events. Once the ad is shown, it
 * clears the activity's interstitialAd field through the load callback that created it.
 */
package app.ui;

import android.util.Log;

public final class InterstitialContentCallback extends ads.FullScreenContentCallback {
    public final InterstitialLoadCallback interstitialOwner;
    public InterstitialContentCallback(InterstitialLoadCallback interstitialOwner) {
        this.interstitialOwner = interstitialOwner;
    }

    @Override
    public final void onAdDismissedFullScreenContent() {
        Log.d("ADS", "The ad was dismissed.");
    }

    @Override
    public final void onAdFailedToShowFullScreenContent() {
        Log.d("ADS", "The ad failed to show.");
    }

    @Override
    public final void onAdShowedFullScreenContent() {
        // The activity is reached through interstitialOwner, so this callback keeps no activity
        // reference of its own.
        this.interstitialOwner.activity.interstitialAd = null;
        Log.d("ADS", "The ad was shown.");
    }
}
