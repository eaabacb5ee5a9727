// Stand-in for the ads SDK's interstitial ad (outside code): only the members this app calls; no network.
package interstitial;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import ads.AdLoadCallback;
import ads.AdRequest;
import ads.FullScreenContentCallback;

public class Interstitial {
    private FullScreenContentCallback contentCallback;
    /** Set by show(), so a test can see the interstitial was shown. */
    public boolean shown;

    /** Hands a new interstitial to callback.onAdLoaded on the main looper. */
    public static void load(Context context, String adUnitId, AdRequest request, final AdLoadCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onAdLoaded(new Interstitial());
            }
        });
    }

    /** Sets the content callback. */
    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        contentCallback = callback;
    }

    /** Reports shown, then dismissed. */
    public void show(Activity activity) {
        shown = true;
        FullScreenContentCallback callback = contentCallback;
        if (callback != null) {
            callback.onAdShowedFullScreenContent();
            callback.onAdDismissedFullScreenContent();
        }
    }
}
