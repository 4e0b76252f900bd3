/*
 * Sets up the process when the application is created. It stores itself as the process-wide
 * context and records whether the Facebook package is installed. It starts tracking and error
 * tracking, then starts two Facebook native ad loads. For each of three ad slots it loads either a
 * Facebook native ad or an AdMob interstitial, depending on that flag. Last, it creates the
 * DataCenter singleton, which reads getContext(), so the steps have to run in this order.
 */
package com.bralerix.plugin.managers;

import android.app.Application;
import android.content.Context;

import com.bralerix.plugin.R;
import com.bralerix.plugin.kika.utils.PackageUtil;
import com.bralerix.plugin.utils.AdmobUtils;
import com.bralerix.plugin.utils.AppUtils;
import com.bralerix.plugin.utils.FacebookUtils;
import com.elrotix.app.Tracker;

/**
 * The application: keeps the process-wide context, starts analytics, the ad loads and the
 * recommendation data.
 */
public class App extends Application {
    private static final String FACEBOOK_PKG_NAME = "com.facebook.katana";

    /**
     * Stays null until onCreate runs, so getContext() returns null for any caller that runs before
     * the application is created.
     */
    private static Context sContext;

    public static Context getContext() {
        return sContext;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Has to come before DataCenter.getInstance() further down, because that call builds
        // DataCenter with App.getContext().
        sContext = this;
        // Has to be set before the slot loop, which reads PackageUtil.isFbInstalled to choose
        // between Facebook and AdMob for each slot.
        PackageUtil.isFbInstalled = AppUtils.isPackageInstalled(this, FACEBOOK_PKG_NAME);
        Tracker.init(this);
        Tracker.errorInit(this);

        FacebookUtils.loadFacebookNativeAd(this, getString(R.string.facebook_ad_unit_id_recommend), true);
        FacebookUtils.loadFacebookNativeAd(this, getString(R.string.facebook_ad_unit_id_back), false);
        // Banner, interstitial and "more" ads come from Facebook when its app is installed,
        // otherwise from AdMob.
        int[] fbUnits = {R.string.fb_banner_ad_unit_id, R.string.fb_banner_ad_unit_id_interstitial, R.string.fb_banner_ad_unit_id_more};
        // Matches fbUnits index by index: slot i uses fbUnits[i] or admobUnits[i]. The loop runs
        // for fbUnits.length, so both arrays must keep the same length and order.
        int[] admobUnits = {R.string.banner_ad_unit_id, R.string.banner_ad_unit_id_interstitial, R.string.banner_ad_unit_id_more};
        for (int i = 0; i < fbUnits.length; i++) {
            if (PackageUtil.isFbInstalled) {
                FacebookUtils.loadFacebookNativeAd(this, getString(fbUnits[i]), false);
            } else {
                AdmobUtils.init(this, getString(admobUnits[i]), false);
                AdmobUtils.requestNewInterstitial(getString(admobUnits[i]));
            }
        }

        // Creating the singleton here reads the cache and starts the server request at launch,
        // before any screen asks for the data.
        DataCenter.getInstance();
    }
}
