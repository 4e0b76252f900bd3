// Stand-in for the Google Mobile Ads SDK (not served by the registries here); see README.
// A load reports through the listener on the main looper (loaded, or failed while a test has set
// failLoadsWithErrorCode); show() reports opened, then closed.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd {

    /** 0 lets loads succeed; any other value makes them fail with that error code. */
    public static int failLoadsWithErrorCode = 0;

    private AdListener adListener;
    private boolean loaded;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public InterstitialAd(Context context) {
    }

    /**
     * Ignored, whereas the SDK requires a unit id before loading.
     */
    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest request) {
        final int errorCode = failLoadsWithErrorCode;
        handler.post(new Runnable() {
            @Override
            public void run() {
                loaded = errorCode == 0;
                if (adListener == null) {
                    return;
                }
                if (loaded) {
                    adListener.onAdLoaded();
                } else {
                    adListener.onAdFailedToLoad(errorCode);
                }
            }
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        if (!loaded) {
            return;
        }
        loaded = false;
        // Opened and closed are reported together, and nothing is shown.
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (adListener != null) {
                    adListener.onAdOpened();
                    adListener.onAdClosed();
                }
            }
        });
    }
}
