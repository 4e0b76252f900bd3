package com.bralerix.plugin.kika.ad;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bralerix.plugin.R;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;

public class AdTasks {

    /**
     * Fills the Facebook part (includeLayoutFbLayout) of recommend_view_layout from the loaded ad
     * and registers it for clicks. The AdChoices badge goes to the top corner for flag position 0
     * and to the bottom corner otherwise.
     */
    public static void inflateAd(NativeAd nativeAd, View view, Context context, int height, int flagPosition) {
        // Every view below is looked up inside fbLayout, so the layout must include
        // includeLayoutFbLayout with these ids.
        FrameLayout fbLayout = (FrameLayout) view.findViewById(R.id.includeLayoutFbLayout);
        ((TextView) fbLayout.findViewById(R.id.native_ad_title)).setText(nativeAd.getAdTitle());
        ((TextView) fbLayout.findViewById(R.id.native_ad_body)).setText(nativeAd.getAdBody());
        ((Button) fbLayout.findViewById(R.id.nativeAdCallToAction)).setText(nativeAd.getAdCallToAction());
        NativeAd.downloadAndDisplayImage(nativeAd.getAdIcon(), (ImageView) fbLayout.findViewById(R.id.native_ad_icon));
        ((MediaView) fbLayout.findViewById(R.id.native_ad_media)).setNativeAd(nativeAd);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, (flagPosition == 0 ? Gravity.TOP : Gravity.BOTTOM) | Gravity.END);
        // Each call adds another AdChoicesView to fbLayout.
        fbLayout.addView(new AdChoicesView(context, nativeAd, true), lp);
        // Only fbLayout is registered, so clicks count only inside the Facebook part.
        nativeAd.registerViewForInteraction(fbLayout);
    }
}
