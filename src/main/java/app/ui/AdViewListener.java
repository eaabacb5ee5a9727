package app.ui;

import android.util.Log;
import android.view.View;

import com.selvonor.countingworkout.MainActivity;

public final class AdViewListener extends r1.c_2 {
    public AdViewListener(MainActivity activity) { }
    @Override
    public final void b(r1.i_2 adError) {
        Log.d("mAdView", "The ad failed to show");
        if (MainActivity.adView.getVisibility() == View.VISIBLE) {
            MainActivity.adView.setVisibility(View.GONE);
        }
    }

    @Override
    public final void d() {
        Log.d("mAdView", "The ad onAdLoaded");
    }
}
