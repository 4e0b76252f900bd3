// Stand-in for the Facebook Audience Network SDK (not served by any registry); see README.
// Shows the ad's cover as a plain coloured area.
package com.facebook.ads;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MediaView extends FrameLayout {

    public MediaView(Context context) {
        super(context);
    }

    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Sets a colour only, with no media.
     */
    public void setNativeAd(NativeAd nativeAd) {
        setBackgroundColor(nativeAd != null && nativeAd.isAdLoaded() ? Color.parseColor("#90A4AE") : Color.TRANSPARENT);
    }
}
