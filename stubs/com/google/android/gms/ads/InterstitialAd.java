/* Stand-in for the Google Mobile Ads SDK (not served here, and an ad service is not rebuilt): fetches no ad. */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/** A load is answered later on the main thread; show() opens and closes the ad at once. */
public class InterstitialAd {
    private AdListener listener = new AdListener();
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener adListener) {
        listener = adListener;
    }

    public void loadAd(AdRequest request) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                loaded = true;
                listener.onAdLoaded();
            }
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        // This shows even when nothing is loaded, whereas the SDK shows nothing.
        loaded = false;
        listener.onAdOpened();
        listener.onAdClosed();
    }
}
