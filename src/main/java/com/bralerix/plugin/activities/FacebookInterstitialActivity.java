/*
 * Shows a preloaded Facebook native ad as a full-screen page. The ad is looked up in
 * FacebookUtils.nativeAdMap by the ad unit id passed in the "facebook" intent extra. For a loaded
 * ad, onCreate stores the display metrics and then calls inflateView, which fills and registers
 * the views, and reLayout, which scales their margins and sizes. getWidth and getHeight read those
 * metrics, so they must be set before reLayout runs. The cancel button, an ad click, the back key
 * and the onResume guard all leave through finish, which asks FacebookUtils to load an ad for the
 * same id again before closing.
 */
package com.bralerix.plugin.activities;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.bralerix.plugin.R;
import com.bralerix.plugin.utils.AppUtils;
import com.bralerix.plugin.utils.FacebookUtils;

import java.util.LinkedList;
import java.util.List;

public class FacebookInterstitialActivity extends Activity {
    /**
     * Ad unit id from the "facebook" extra. It is the key into nativeAdMap and is passed back to
     * the loader in finish. It may be null or empty, and onResume then closes the screen.
     */
    private String mAdId;
    /**
     * Filled in onCreate only when an id is present; getWidth and getHeight divide into these
     * pixel sizes.
     */
    private DisplayMetrics mDm;
    private NativeAd mNativeAd;
    private TextView mNativeAdTitle;
    private TextView mNativeAdBody;
    private MediaView mNativeAdMediaView;
    private ImageView mNativeAdIcon;
    private TextView mNativeAdSocialText;
    private TextView mNativeAdCallToAction;
    private LinearLayout mNativeAdBodyView;
    private ImageView mCancelView;
    private AdChoicesView mAdChoicesView;
    /**
     * Set only after registerViewForInteraction succeeds in inflateView, so onBackPressed
     * unregisters only views that were registered.
     */
    private boolean isAdRegistered = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android requires window features to be requested before setContentView adds content.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_facebook_interstitial);
        if (getActionBar() != null) {
            getActionBar().hide();
        }
        mAdId = getIntent().getStringExtra("facebook");
        if (!TextUtils.isEmpty(mAdId)) {
            // This screen does not load the ad, it only looks it up. If the ad is absent or not
            // loaded, the views stay empty and onResume closes the screen.
            mNativeAd = FacebookUtils.nativeAdMap.get(mAdId);
            mDm = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(mDm);
            // inflateView must run before reLayout, which reads the view fields that inflateView
            // assigns.
            if (mNativeAd != null && mNativeAd.isAdLoaded()) {
                inflateView();
                reLayout();
                Log.e("facebook", mAdId + "*" + mNativeAd.toString());
                // Replaces the ad's listener. Load and error events are ignored, and a click
                // closes the screen, which through finish requests the next ad.
                mNativeAd.setAdListener(new AdListener() {
                    @Override
                    public void onError(Ad ad, AdError adError) {

                    }

                    @Override
                    public void onAdLoaded(Ad ad) {

                    }

                    @Override
                    public void onAdClicked(Ad ad) {
                        finish();
                    }
                });
            }
        }
        // Wired whether or not an ad was found, so the page can be closed even when its views are
        // empty.
        mCancelView = (ImageView) findViewById(R.id.nativeAdCancel);
        mCancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume. It covers the cases onCreate skipped, and an ad that stopped being
        // loaded while the screen was paused.
        if (TextUtils.isEmpty(mAdId) || (mNativeAd == null) || !mNativeAd.isAdLoaded()) {
            finish();
        }
    }

    @Override
    public void finish() {
        // Requests a new ad for the same unit on every close, so the next showing has one ready.
        FacebookUtils.loadFacebookNativeAd(this, mAdId, false);
        // Only the interstitial unit id starts the keyboard. When mAdId is null, equals returns
        // false.
        if (getString(R.string.fb_banner_ad_unit_id_interstitial).equals(mAdId)) {
            AppUtils.startKeyboard(this);
        }
        super.finish();
    }

    /**
     * Needs a loaded mNativeAd and the content view already set. It binds text, icon and media,
     * adds one AdChoices view, then registers the ad container.
     */
    public void inflateView() {
        mNativeAdMediaView = (MediaView) findViewById(R.id.nativeAdMedia);
        mNativeAdIcon = (ImageView) findViewById(R.id.nativeAdIcon);
        mNativeAdTitle = (TextView) findViewById(R.id.nativeAdTitle);
        mNativeAdBody = (TextView) findViewById(R.id.nativeAdBody);
        mNativeAdSocialText = (TextView) findViewById(R.id.nativeAdSocialContext);
        mNativeAdCallToAction = (Button) findViewById(R.id.nativeAdCallToAction);
        mNativeAdBodyView = (LinearLayout) findViewById(R.id.nativeAdBodyView);

        View adView = findViewById(R.id.ad_unit);
        LinearLayout adChoiceView = (LinearLayout) findViewById(R.id.nativeAdChoiceView);

        NativeAd.Image adIcon = mNativeAd.getAdIcon();

        NativeAd.downloadAndDisplayImage(adIcon, mNativeAdIcon);

        mNativeAd.getAdCoverImage();

        mNativeAdMediaView.setNativeAd(mNativeAd);

        mNativeAdTitle.setText(mNativeAd.getAdTitle());
        mNativeAdSocialText.setText(mNativeAd.getAdSocialContext());
        mNativeAdBody.setText(mNativeAd.getAdBody());
        mNativeAdCallToAction.setText(mNativeAd.getAdCallToAction());
        // Guard keeps a second AdChoices view from being added if inflateView runs again.
        if (mAdChoicesView == null) {
            mAdChoicesView = new AdChoicesView(this, mNativeAd, true);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            lp.gravity = Gravity.BOTTOM;
            adChoiceView.addView(mAdChoicesView, lp);
        }

        // These four views are passed as the clickable parts of adView. The icon and title are not
        // in the list.
        List<View> views = new LinkedList<View>();
        views.add(mNativeAdMediaView);
        views.add(mNativeAdBodyView);
        views.add(mNativeAdCallToAction);
        views.add(mNativeAdSocialText);
        mNativeAd.registerViewForInteraction(adView, views);
        isAdRegistered = true;
        Log.e("Facebook", "inflate");
    }

    /**
     * Each cast must match the layout's actual parent type: FrameLayout for the body, LinearLayout
     * for the title, RelativeLayout for the button. On a 720x1280 screen the body margins become
     * 36 px on the sides and 40 px at top and bottom.
     */
    public void reLayout() {
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) mNativeAdBodyView.getLayoutParams();
        lp.setMargins(getWidth(54), getHeight(60), getWidth(54), getHeight(60));
        mNativeAdBodyView.setLayoutParams(lp);
        mNativeAdIcon.setMaxHeight(getHeight(192));
        // The width cap also uses getHeight, so both caps match. For example, a 1280-pixel-tall
        // screen gives 128 by 128.
        mNativeAdIcon.setMaxWidth(getHeight(192));
        LinearLayout.LayoutParams titleLP = (LinearLayout.LayoutParams) mNativeAdTitle.getLayoutParams();
        titleLP.bottomMargin = getHeight(78);
        titleLP.topMargin = getHeight(60);
        mNativeAdTitle.setLayoutParams(titleLP);
        mNativeAdSocialText.setMaxHeight(getHeight(210));
        RelativeLayout.LayoutParams buttonLp = (RelativeLayout.LayoutParams) mNativeAdCallToAction.getLayoutParams();
        buttonLp.leftMargin = buttonLp.rightMargin = getWidth(45);
        mNativeAdCallToAction.setLayoutParams(buttonLp);
        Log.e("Facebook", "reLayout");
    }

    @Override
    public void onBackPressed() {
        // Not passed to super, whose own finish would close the screen a second time. Unregisters
        // only if inflateView registered and the ad is still loaded.
        if (isAdRegistered) {
            if (mNativeAd != null && mNativeAd.isAdLoaded()) {
                mNativeAd.unregisterView();
                isAdRegistered = false;
            }
        }
        finish();
    }

    // Sizes are given for a 1080x1920 design and scaled to the screen.
    public int getWidth(float width) {
        // Truncates toward zero. For example, width 54 on a 720-pixel screen gives 720 * 0.05 =
        // 36, and on a 1080-pixel screen it stays 54.
        return (int) (mDm.widthPixels * (width / 1080.0f));

    }

    public int getHeight(float height) {
        // For example, height 210 on a 1280-pixel screen gives 1280 * 0.109375 = 140.
        return (int) (mDm.heightPixels * (height / 1920.0f));
    }
}
