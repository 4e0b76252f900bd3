/*
 * Home screen showing a two-column grid of recommended items and a Facebook native ad, both drawn
 * by RecommendAdapter. A banner ad is shown from onStart, and a native ad dialog appears on the
 * first back press. A local broadcast receiver registered in onCreate refreshes the adapter when
 * the recommend ad or the recommend data is ready. onDestroy unregisters it. The static isShowAd,
 * the isShowAlert flag set for ElroTix launches and the backTime counter decide when the banner
 * and the back dialog appear.
 */
package com.bralerix.plugin.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.google.gson.Gson;
import com.bralerix.plugin.R;
import com.bralerix.plugin.kika.common.service.ThreadService;
import com.bralerix.plugin.kika.model.app.ResourceList;
import com.bralerix.plugin.kika.model.app.ResultData;
import com.bralerix.plugin.kika.utils.PackageUtil;
import com.bralerix.plugin.managers.DataCenter;
import com.bralerix.plugin.managers.ImeStateManager;
import com.bralerix.plugin.state.EmptyState;
import com.bralerix.plugin.state.State;
import com.bralerix.plugin.utils.AdmobUtils;
import com.bralerix.plugin.utils.FacebookUtils;
import com.bralerix.plugin.views.adapters.RecommendAdapter;
import com.elrotix.app.Ad;
import com.elrotix.app.ElroTix;
import com.elrotix.app.Tracker;

import java.util.HashMap;

public class MainActivity extends BaseActivity {

    /**
     * Static, so it carries over to later instances. onStart shows the banner only when it is
     * false. After a successful show, the next onStart resets it to false without showing: true,
     * then false with no banner, then a show again.
     */
    public static boolean isShowAd = false;
    /**
     * Both action strings are added to the receiver's filter in onCreate.
     */
    public static String AD_LOAD_SUCCESS_ACTION = "com.bralerix.plugin.ad_load_success";
    public static String RD_LOAD_SUCCESS_ACTION = "RecommendDataReady";

    private RecommendAdapter mRecommendAdapter;
    private MaterialDialog mAdDialog;
    private AdChoicesView mAdChoicesView;
    private BroadcastReceiver mBroadcastReceiver;
    private LocalBroadcastManager lbm;
    /**
     * Set by an ElroTix launch in onNewIntent and cleared in onStop, so the banner is skipped for
     * one start.
     */
    private boolean isShowAlert = false;
    private View mContentView;

    /**
     * Value 0 means the next back press is the first. Value 1 means the next back press exits. The
     * dialog's dismiss listener puts it back to 0 after five seconds.
     */
    public int backTime;

    /**
     * Placeholder until onStart fetches the real state from ImeStateManager.
     */
    private State imeState = new EmptyState(null);
    private boolean isInflateBackAdView = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated with no parent and kept in mContentView, so onNewIntent can pass it to
        // ElroTix.show.
        mContentView = LayoutInflater.from(this).inflate(R.layout.activity_main, null);
        setContentView(mContentView);
        setupRecyclerView();
        // Built once; its custom view is filled on a back press while the back ad is loaded.
        mAdDialog = new MaterialDialog.Builder(this).customView(R.layout.facebook_native_ad, false).build();
        // Reset so this instance's first onStart tries to show the banner.
        isShowAd = false;
        if (mBroadcastReceiver == null) {
            mBroadcastReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    // The ad broadcast is acted on only if the recommend unit's ad is loaded. The
                    // adapter update is posted to the main handler.
                    if (intent.getAction().equals(AD_LOAD_SUCCESS_ACTION)) {
                        NativeAd nativeAd = FacebookUtils.nativeAdMap.get(getString(R.string.facebook_ad_unit_id_recommend));
                        if (nativeAd != null && nativeAd.isAdLoaded()) {
                            ThreadService.getInstance().getMainHandler().post(new Runnable() {
                                @Override
                                public void run() {
                                    if (mRecommendAdapter != null) {
                                        mRecommendAdapter.onAdLoaded();
                                        mRecommendAdapter.notifyDataSetChanged();
                                    }
                                }
                            });
                        }
                    } else if (intent.getAction().equals(RD_LOAD_SUCCESS_ACTION)) {
                        if (mRecommendAdapter != null) {
                            // Replaces the adapter's items with DataCenter's current recommend
                            // list.
                            mRecommendAdapter.setData(DataCenter.getInstance().getRecommendData().data.resourceList);
                            mRecommendAdapter.notifyDataSetChanged();
                        }
                    }
                }
            };
            // LocalBroadcastManager delivers only within this process.
            lbm = LocalBroadcastManager.getInstance(this);
            IntentFilter intentFilter = new IntentFilter(AD_LOAD_SUCCESS_ACTION);
            intentFilter.addAction(RD_LOAD_SUCCESS_ACTION);
            lbm.registerReceiver(mBroadcastReceiver, intentFilter);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        track("user_open_homepage");
        if (intent != null) {
            String key = intent.getStringExtra("openType");
            // A ElroTix launch parses the ad JSON from the "data" extra and shows it over the
            // content view. It also sets isShowAlert, which makes onStart skip the banner until
            // onStop clears it.
            if (!TextUtils.isEmpty(key) && "ElroTix".equals(key)) {
                track("smart_cross_open_homepage");

                isShowAlert = true;
                Gson gson = new Gson();
                String data = intent.getStringExtra("data");
                // The "data" extra is parsed as JSON into an Ad.
                Ad ad = gson.fromJson(data, Ad.class);
                ElroTix.show(this, ad, mContentView);
            }
        }
    }

    /**
     * Sends one event under "ElroTix"/"homepage_show" with a single "action" entry holding the
     * given value.
     */
    public void track(String value){
        HashMap<String, String> map = new HashMap<>();
        map.put("action", value);
        Tracker.onEvent(this, "ElroTix", "homepage_show", map);
    }

    private void setupRecyclerView() {
        RecyclerView recommendRV = (RecyclerView) findViewById(R.id.rv_recommend);
        mRecommendAdapter = new RecommendAdapter(this);
        // Two spans per row; getSpanSize below decides each item's width.
        GridLayoutManager manager = new GridLayoutManager(this, 2, GridLayoutManager.VERTICAL, false);
        recommendRV.setLayoutManager(manager);
        recommendRV.setHasFixedSize(true);
        recommendRV.setAdapter(mRecommendAdapter);
        ResultData<ResourceList> recommendData = DataCenter.getInstance().getRecommendData();
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Item 0 fills both spans as a full-width row. Later items take one span, so items
                // 1 and 2 share a row.
                return position == 0 ? 2 : 1;
            }
        });
        // The ad may have loaded before this screen existed, after its broadcast was sent, so the
        // adapter is told now.
        NativeAd nativeAd = FacebookUtils.nativeAdMap.get(getString(R.string.facebook_ad_unit_id_recommend));
        if (nativeAd != null && nativeAd.isAdLoaded()) {
            mRecommendAdapter.onAdLoaded();
        }
        // Data is set only for a non-empty list. Otherwise the grid waits for the
        // RD_LOAD_SUCCESS_ACTION broadcast.
        if (recommendData != null && recommendData.data.resourceList != null && recommendData.data.resourceList.size() > 0) {
            mRecommendAdapter.setData(recommendData.data.resourceList);
            mRecommendAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (!isShowAlert) {
            if (!isShowAd) {
                // Uses the Facebook banner when PackageUtil.isFbInstalled is set, and AdMob
                // otherwise. Either result becomes the new isShowAd.
                if (PackageUtil.isFbInstalled) {
                    isShowAd = FacebookUtils.show(getString(R.string.fb_banner_ad_unit_id), this);
                } else {
                    isShowAd = AdmobUtils.show(getString(R.string.banner_ad_unit_id));
                }
            } else {
                isShowAd = false;
            }
        }
        // Fetched on every start, so the adapter picks up state changes made while the screen was
        // hidden.
        imeState = ImeStateManager.getInstance().getState(this);
        mRecommendAdapter.setState(imeState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Tracker.onEvent(this, "plugin_apk", "homepage_show");
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Clearing here lets the next onStart consider the banner again.
        if (isShowAlert) {
            isShowAlert = false;
        }
    }

    /**
     * Consumes the back key; other keys are handled as super decides. On the first back press it
     * shows the back ad if one is loaded. If no ad is loaded, it only counts the press. The next
     * back press exits.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        // super sees every key first. Its result still counts for keys other than back.
        boolean handled = super.onKeyDown(keyCode, keyEvent);
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (backTime == 0) {
                backTime++;
                NativeAd nativeAd = FacebookUtils.nativeAdMap.get(getString(R.string.facebook_ad_unit_id_back));
                if (nativeAd != null && nativeAd.isAdLoaded()) {
                    // The views are filled only when the custom view exists, but the dialog is
                    // shown whenever the back ad is loaded.
                    if (mAdDialog.getCustomView() != null) {
                        ImageView nativeAdIcon = (ImageView) mAdDialog.getCustomView().findViewById(R.id.native_ad_icon);
                        TextView nativeAdTitle = (TextView) mAdDialog.getCustomView().findViewById(R.id.native_ad_title);
                        TextView nativeAdBody = (TextView) mAdDialog.getCustomView().findViewById(R.id.native_ad_body);
                        MediaView nativeAdMedia = (MediaView) mAdDialog.getCustomView().findViewById(R.id.native_ad_media);
                        // Taken from the dialog's whole view, not the custom view, and cast to
                        // LinearLayout when the AdChoices view is added.
                        View adView = mAdDialog.getView().findViewById(R.id.ad_unit);
                        View quit = mAdDialog.getCustomView().findViewById(R.id.exit);

                        nativeAdTitle.setText(nativeAd.getAdTitle());
                        nativeAdBody.setText(nativeAd.getAdBody());

                        NativeAd.Image adIcon = nativeAd.getAdIcon();
                        NativeAd.downloadAndDisplayImage(adIcon, nativeAdIcon);

                        nativeAd.getAdCoverImage();
                        nativeAdMedia.setNativeAd(nativeAd);
                        // One AdChoices view per activity, inserted at index 0 of the ad
                        // container.
                        if (mAdChoicesView == null) {
                            mAdChoicesView = new AdChoicesView(this, nativeAd, true);
                            ((LinearLayout) adView).addView(mAdChoicesView, 0);
                        }
                        quit.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                finish();
                            }
                        });
                        // After a dismiss, backTime stays 1 for 5000 ms, so a back press in that
                        // window exits. After the delay it returns to 0 and the next press shows
                        // the dialog again.
                        mAdDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialogInterface) {
                                backTime = 1;
                                ThreadService.getInstance().getMainHandler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        backTime = 0;
                                    }
                                }, 5000);
                            }
                        });
                        // The whole ad container is registered as clickable each time the dialog
                        // is filled.
                        nativeAd.registerViewForInteraction(adView);
                        isInflateBackAdView = true;
                    }
                    mAdDialog.show();

                }
            } else {
                // Second press: reset the counter, then leave.
                backTime = 0;
                finish();
            }
        }
        // Back is always reported as consumed, even when super did not handle it.
        return handled || keyCode == KeyEvent.KEYCODE_BACK;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Reset so a later instance starts by trying the banner.
        isShowAd = false;
        if (mBroadcastReceiver != null) {
            // lbm is assigned in the same branch that creates the receiver, so it is set whenever
            // this runs.
            lbm.unregisterReceiver(mBroadcastReceiver);
        }
        DataCenter.getInstance().releaseAll();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Dismissing here runs the dismiss listener, when onKeyDown set one, which starts the
        // five-second reset of backTime.
        if (mAdDialog.isShowing()) {
            mAdDialog.dismiss();
        }
    }
}
