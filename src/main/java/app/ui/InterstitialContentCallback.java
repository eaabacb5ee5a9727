package app.ui;

import android.util.Log;

public final class InterstitialContentCallback extends c0.g_2 {
    public final InterstitialLoadCallback interstitialOwner;
    public InterstitialContentCallback(InterstitialLoadCallback interstitialOwner) {
        this.interstitialOwner = interstitialOwner;
    }

    @Override
    public final void c() {
        Log.d("ADS", "The ad was dismissed.");
    }

    @Override
    public final void e() {
        Log.d("ADS", "The ad failed to show.");
    }

    @Override
    public final void g() {
        this.interstitialOwner.activity.interstitialAd = null;
        Log.d("ADS", "The ad was shown.");
    }
}
