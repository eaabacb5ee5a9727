/*
 * Ad load callback that keeps MainActivity.interstitialAd in step with the latest load: null after
 * a failure, the loaded ad after a success.
 */
package app.ui;

import android.util.Log;

import com.selvonor.countingworkout.MainActivity;

public final class InterstitialLoadCallback extends ads.AdLoadCallback {
    public final MainActivity activity;
    public InterstitialLoadCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAdFailedToLoad(ads.AdLoadError loadAdError) {
        Log.i("ADS", loadAdError.message);
        this.activity.interstitialAd = null;
    }

    @Override
    public final void onAdLoaded(Object ad) {
        // The ad arrives as Object and is cast, so a result of another type throws
        // ClassCastException here.
        this.activity.interstitialAd = (interstitial.Interstitial) ad;
        Log.i("ADS", "onAdLoaded");
        // This content callback is what clears the field again once the ad has been shown.
        this.activity.interstitialAd.setFullScreenContentCallback(new InterstitialContentCallback(this));
    }
}
