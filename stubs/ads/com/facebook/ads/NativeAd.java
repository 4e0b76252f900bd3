// Stand-in for the Facebook Audience Network SDK (not served by any registry); see README.
// A load reports through the listener on the main looper: loaded, with plain text fields, or,
// while a test has set failLoadsWithErrorCode, an error with that code. Registered views report
// a click when tapped.
package com.facebook.ads;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import java.util.Collections;
import java.util.List;

public class NativeAd implements Ad {

    /** 0 lets loads succeed; any other value makes them fail with that error code. */
    public static int failLoadsWithErrorCode = 0;

    private final String placementId;
    private AdListener adListener;
    private boolean loaded;
    private List<View> registeredViews = Collections.emptyList();

    public NativeAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /**
     * No network request is made here; the result is posted to the main looper, chosen only by
     * failLoadsWithErrorCode. The real SDK fetches the ad over the network.
     */
    public void loadAd() {
        final int errorCode = failLoadsWithErrorCode;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                loaded = errorCode == 0;
                if (adListener == null) {
                    return;
                }
                if (loaded) {
                    adListener.onAdLoaded(NativeAd.this);
                } else {
                    adListener.onError(NativeAd.this, new AdError(errorCode));
                }
            }
        });
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    /**
     * A fixed text built from the placement id. The real SDK returns the title of the ad it was
     * served.
     */
    public String getAdTitle() {
        return "Sponsored: " + placementId;
    }

    public String getAdBody() {
        return "An app you may like";
    }

    public String getAdCallToAction() {
        return "Install";
    }

    public String getAdSocialContext() {
        return "Stand-in ad";
    }

    public Image getAdIcon() {
        return new Image(Color.parseColor("#FFB300"));
    }

    public Image getAdCoverImage() {
        return new Image(Color.parseColor("#90A4AE"));
    }

    public static void downloadAndDisplayImage(Image image, ImageView imageView) {
        if (image != null && imageView != null) {
            imageView.setImageDrawable(new ColorDrawable(image.color));
        }
    }

    public void registerViewForInteraction(View view) {
        registerViewForInteraction(view, Collections.singletonList(view));
    }

    public void registerViewForInteraction(View view, List<View> views) {
        unregisterView();
        registeredViews = views;
        for (View v : views) {
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (adListener != null) {
                        adListener.onAdClicked(NativeAd.this);
                    }
                }
            });
        }
    }

    public void unregisterView() {
        for (View v : registeredViews) {
            v.setOnClickListener(null);
        }
        registeredViews = Collections.emptyList();
    }

    public static class Image {
        final int color;

        Image(int color) {
            this.color = color;
        }
    }
}
