// Stand-in for the ads SDK's banner view (outside code): only the members this app calls; no network.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

import ads.AdListenerAdapter;
import ads.AdRequest;

public class AdView extends View {
    private AdListenerAdapter adListener;
    /** The request of the last loadAd call, so a test can see the banner was asked to load. */
    public AdRequest lastRequest;
    /** Set when the posted load has completed. */
    public boolean loaded;

    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Reports onAdLoaded() on the main looper to whichever listener is set by then. */
    public void loadAd(AdRequest request) {
        lastRequest = request;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                loaded = true;
                AdListenerAdapter listener = adListener;
                if (listener != null) {
                    listener.onAdLoaded();
                }
            }
        });
    }

    public void setAdListener(AdListenerAdapter listener) {
        adListener = listener;
    }

    public AdListenerAdapter getAdListener() {
        return adListener;
    }
}
