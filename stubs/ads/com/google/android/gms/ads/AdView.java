// Stand-in for the Google Mobile Ads SDK (not served by the registries here); see README.
// A banner that shows a plain text once its load reports loaded on the main looper.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

public class AdView extends TextView {

    private AdListener adListener;

    public AdView(Context context) {
        this(context, null);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setBackgroundColor(Color.parseColor("#FFF8E1"));
        setTextColor(Color.parseColor("#5D4037"));
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /**
     * Unlike the SDK, this loads without an ad size or unit id. Failure follows
     * InterstitialAd.failLoadsWithErrorCode.
     */
    public void loadAd(AdRequest request) {
        final int errorCode = InterstitialAd.failLoadsWithErrorCode;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (errorCode == 0) {
                    setText("Ad banner");
                }
                if (adListener == null) {
                    return;
                }
                if (errorCode == 0) {
                    adListener.onAdLoaded();
                } else {
                    adListener.onAdFailedToLoad(errorCode);
                }
            }
        });
    }
}
