/*
 * Shows a home recommend native-ad card. build inflates recommend_view_layout, starts its loading
 * animation, logs an ad_show event and starts a com.facebook.ads NativeAd request with this
 * builder as the listener. It returns the view at once, and the ad fills it in later. onAdLoaded
 * binds the ad through AdTasks.inflateAd and swaps the loading view for the ad layout. onError, or
 * a 3-second main-thread timeout, stops the animation and notifies ObserverManager of a
 * FACEBOOK_ADD_FAILURE.
 */
package com.bralerix.plugin.kika.ui.adapter.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.NativeAd;
import com.bralerix.plugin.R;
import com.bralerix.plugin.event.KAE;
import com.bralerix.plugin.kika.ad.AdTasks;
import com.bralerix.plugin.kika.common.buriedpoint.BuriedPointEvent;
import com.bralerix.plugin.kika.common.notice.ObserverInterf;
import com.bralerix.plugin.kika.common.notice.ObserverManager;
import com.bralerix.plugin.kika.common.service.ThreadService;
import com.bralerix.plugin.kika.widget.EmojiArtFaceBookAdLoadingView;
import com.bralerix.plugin.managers.App;

public class RecommendViewItemBuilder implements AdListener {
    private static final String TAG = RecommendViewItemBuilder.class.getSimpleName();

    private EmojiArtFaceBookAdLoadingView loadContainer;
    private View view;
    private View fbAdView;

    private BuriedPointEvent buriedPointEvent;

    NativeAd nativeAd;

    public boolean faceBookIsvalid = false;

    public interface RecommendAdPosition {
        int THEME_FRAGMENT = 0;
        int KEYBOARD_ART_VIEW = 1;
        int KEYBOARD_SMALL_AD = 2;
    }


    public BuriedPointEvent getBuriedPointEvent() {
        return buriedPointEvent;
    }

    public void setBuriedPointEvent(BuriedPointEvent buriedPointEvent) {
        this.buriedPointEvent = buriedPointEvent;
    }


    /**
     * Each call replaces the earlier card: the previous request is detached and unregistered
     * before a new layout and request are made, so one builder can be reused.
     */
    public View build(Context context) {
        clear(true);
        return inflateAdView(context);
    }

    /**
     * Nulling the view fields makes onAdLoaded and onError return early for any callback that
     * still arrives after clearing.
     */
    private void clear(boolean flag) {
        clearAd(flag);
        if (loadContainer != null) {
            loadContainer.cancel();
        }
        loadContainer = null;

        view = null;
        fbAdView = null;
    }

    public void clear() {
        clear(false);
    }

    private String oid;
    private boolean adLoadedOk = false;
    /**
     * Read by AdTasks.inflateAd when the ad is bound, so it must be set before the load completes
     * to affect that card; defaults to 0.
     */
    private int adsFlagIconPosition = 0;

    public void setAdsFlagIconPosition(int position) {
        adsFlagIconPosition = position;
    }

    private View inflateAdView(final Context context) {
        // Inflated without a parent, so the caller attaches the returned view itself.
        view = LayoutInflater.from(context).inflate(R.layout.recommend_view_layout, null);
        loadContainer = (EmojiArtFaceBookAdLoadingView) view.findViewById(R.id.load_container);
        fbAdView = view.findViewById(R.id.includeLayoutFbLayout);
        loadContainer.start();
        KAE.LogEvent(context, "home", "ad_show", "item");
        return inflateFaceBookAdView(context);
    }

    /**
     * true shows the ad layout and hides the loading view, and false does the reverse; it does
     * nothing once clear has nulled the views.
     */
    private void dealView(boolean isLoaded) {
        if (fbAdView == null || loadContainer == null) {
            return;
        }
        if (!isLoaded) {
            fbAdView.setVisibility(View.GONE);
            loadContainer.setVisibility(View.VISIBLE);
        } else {
            fbAdView.setVisibility(View.VISIBLE);
            loadContainer.setVisibility(View.GONE);
        }
    }

    private View inflateFaceBookAdView(final Context context) {
        if(view == null)
        {
            return null;
        }
        try {
            final String facebookUnitId = context.getString(R.string.facebook_ad_unit_id_home_recommend);
            nativeAd = new NativeAd(App.getContext(), facebookUnitId);
            nativeAd.setAdListener(this);
            nativeAd.loadAd();
            adLoadedOk = false;
            final NativeAd requestedAd = nativeAd;
            // Treat the ad as failed if it has not loaded within 3 seconds
            ThreadService.getInstance().getMainHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // onError also sets adLoadedOk, so after a real error or a load the timeout
                    // does nothing; nor does it once a later build has replaced this request.
                    if (!adLoadedOk && nativeAd == requestedAd) {
                        if (nativeAd != null) {
                            // Detaching first means a load that finishes after the timeout no
                            // longer reaches this builder's onAdLoaded.
                            nativeAd.setAdListener(null);
                        }
                        // onError ignores both arguments, so passing nulls here is fine.
                        onError(null, null);
                    }
                }
            }, 3000);

            if (adLoadedOk) {
                AdTasks.inflateAd(nativeAd, view,
                        context, view.getHeight(), adsFlagIconPosition);
            }
        } catch (Exception e) {
            // Any failure creating or loading the request is printed and swallowed, and the
            // inflated card is still returned.
            e.printStackTrace();
        }
        return view;
    }


    @Override
    public void onAdLoaded(Ad ad) {
        if (view == null || view.getContext() == null) {
            return;
        }
        // Set before binding so the pending timeout sees the load and does nothing, even if
        // binding throws below.
        adLoadedOk = true;
        try {
            // getHeight is 0 until the card has been laid out, and that value is passed on as is.
            AdTasks.inflateAd(nativeAd, view,
                    view.getContext(), view.getHeight(), adsFlagIconPosition);

            if (loadContainer != null) {
                loadContainer.cancel();
            }
            dealView(true);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onError(Ad ad, AdError adError) {
        if (view == null || view.getContext() == null) {
            return;
        }
        faceBookIsvalid = false;
        if (loadContainer != null) {
            loadContainer.cancel();
        }
        adLoadedOk = true;
        ObserverManager.getInstance().notify(ObserverInterf.ObserverType.FACEBOOK_ADD_FAILURE, 0L, 0L, null);
    }

    @Override
    public void onAdClicked(Ad ad) {
    }

    private void clearAd(boolean flag) {
        if (nativeAd != null) {
            nativeAd.setAdListener(null);
            nativeAd.unregisterView();
            nativeAd = null;
        }
    }
}
