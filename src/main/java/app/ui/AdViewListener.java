/*
 * Ad listener that only logs loads and, when loading fails, hides the static MainActivity.adView
 * by setting it GONE so it takes no layout space; the constructor ignores its activity argument.
 */
package app.ui;

import android.util.Log;
import android.view.View;

import com.selvonor.countingworkout.MainActivity;

public final class AdViewListener extends ads.AdListenerAdapter {
    public AdViewListener(MainActivity activity) { }
    @Override
    public final void onAdFailedToLoad(ads.AdLoadError adError) {
        Log.d("mAdView", "The ad failed to show");
        if (MainActivity.adView.getVisibility() == View.VISIBLE) {
            MainActivity.adView.setVisibility(View.GONE);
        }
    }

    @Override
    public final void onAdLoaded() {
        Log.d("mAdView", "The ad onAdLoaded");
    }
}
