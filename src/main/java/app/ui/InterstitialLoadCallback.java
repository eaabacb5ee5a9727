package app.ui;

import android.util.Log;

import com.selvonor.countingworkout.MainActivity;

public final class InterstitialLoadCallback extends b2.b_2 {
    public final MainActivity activity;
    public InterstitialLoadCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void d(ads.AdLoadError loadAdError) {
        Log.i("ADS", loadAdError.b);
        this.activity.interstitialAd = null;
    }

    @Override
    public final void f(Object ad) {
        this.activity.interstitialAd = (interstitial.Interstitial) ad;
        Log.i("ADS", "onAdLoaded");
        this.activity.interstitialAd.c(new InterstitialContentCallback(this));
    }
}
