// Stand-in for the ads SDK's interstitial ad (outside code): only the members this app calls; no network.
package interstitial;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import ads.AdRequest;

public class Interstitial {
    private c0.g_2 contentCallback;
    /** Set by show(), so a test can see the interstitial was shown. */
    public boolean shown;

    /** Hands a new interstitial to callback.f on the main looper. */
    public static void load(Context context, String adUnitId, AdRequest request, final b2.b_2 callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.f(new Interstitial());
            }
        });
    }

    /** Sets the content callback. */
    public void c(c0.g_2 callback) {
        contentCallback = callback;
    }

    /** Reports shown, then dismissed. */
    public void show(Activity activity) {
        shown = true;
        c0.g_2 callback = contentCallback;
        if (callback != null) {
            callback.g();
            callback.c();
        }
    }
}
