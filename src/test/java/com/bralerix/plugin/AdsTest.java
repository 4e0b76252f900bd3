/*
 * Robolectric tests for the app's ads. NativeAd and InterstitialAd expose a failLoadsWithErrorCode
 * switch that the tests set, and an @After method sets it back to 0. The tests check: the start-up
 * banner interstitial being shown on every other start; the grid's ad row and the header banner;
 * the back-key dialog with the back ad; loading view versus loaded ad in the home list; and how
 * Facebook load errors either fall back to AdMob or lead to a reload. Time is advanced with
 * TestServer.runFor so that ad loads and reloads can finish.
 */
package com.bralerix.plugin;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;

import com.bralerix.plugin.activities.MainActivity;
import com.bralerix.plugin.kika.NavigationActivity;
import com.bralerix.plugin.kika.widget.UltimateRecyclerView;
import com.bralerix.plugin.utils.AdmobUtils;
import com.bralerix.plugin.utils.FacebookUtils;
import com.bralerix.plugin.views.adapters.RecommendAdapter;
import com.facebook.ads.NativeAd;
import com.google.android.gms.ads.InterstitialAd;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    @BeforeClass
    public static void server() throws Exception {
        TestServer.start();
    }

    @After
    public void loadsSucceed() {
        NativeAd.failLoadsWithErrorCode = 0;
        InterstitialAd.failLoadsWithErrorCode = 0;
    }

    private static String string(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    @Test
    public void theStartShowsTheBannerInterstitialEveryOtherTime() throws Exception {
        // Lets the interstitial loads started in App.onCreate finish, so the banner unit is loaded
        // before the first start.
        TestServer.runFor(100);
        String banner = string(R.string.banner_ad_unit_id);
        assertTrue(AdmobUtils.interstitialAdMap.get(banner).isLoaded());
        // With reloads failing, an ad that was shown stays unloaded, so isLoaded() reveals whether
        // the start showed it.
        InterstitialAd.failLoadsWithErrorCode = 3;
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        TestServer.runFor(100);
        assertFalse(AdmobUtils.interstitialAdMap.get(banner).isLoaded());

        InterstitialAd.failLoadsWithErrorCode = 0;
        // Reloaded by hand with loads succeeding. The second start then leaves it loaded, meaning
        // it was not shown, and the third start shows it again.
        AdmobUtils.requestNewInterstitial(banner);
        TestServer.runFor(100);
        controller.pause().stop().restart().start().resume();
        TestServer.runFor(100);
        assertTrue(AdmobUtils.interstitialAdMap.get(banner).isLoaded());

        InterstitialAd.failLoadsWithErrorCode = 3;
        controller.pause().stop().restart().start().resume();
        TestServer.runFor(100);
        assertFalse(AdmobUtils.interstitialAdMap.get(banner).isLoaded());
    }

    @Test
    public void theGridShowsTheRecommendAdRowAndTheHeaderItsLoadedBanner() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        final RecyclerView grid = (RecyclerView) activity.findViewById(R.id.rv_recommend);
        // Position 1 has to be the ad view type and the grid has to show "Install", and the
        // header's adView must be shown once its banner has loaded.
        TestServer.waitFor("ad row", () -> grid.getAdapter().getItemCount() > 1
                && grid.getAdapter().getItemViewType(1) == RecommendAdapter.VIEW_TYPE_AD
                && TestServer.texts(grid).contains("Install"));
        TestServer.waitFor("banner", () -> grid.getChildAt(0).findViewById(R.id.adView).isShown());
    }

    @Test
    public void theFirstBackShowsTheBackAdAndItsExitOrASecondBackCloses() throws Exception {
        TestServer.runFor(100);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Other keys, such as volume, are left to the system.
        assertFalse(activity.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
        // The first back does not finish the activity; it opens a dialog carrying the back ad
        // unit, and that dialog's exit button finishes the activity.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertFalse(activity.isFinishing());
        View dialogRoot = dialog.getWindow().getDecorView();
        assertTrue(TestServer.texts(dialogRoot).contains("Sponsored: " + string(R.string.facebook_ad_unit_id_back)));
        dialogRoot.findViewById(R.id.exit).performClick();
        assertTrue(activity.isFinishing());

        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        again.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        ShadowDialog.getLatestDialog().dismiss();
        TestServer.runFor(1000);
        // After the dialog is dismissed and time has run, a second back finishes the activity.
        again.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(again.isFinishing());
    }

    /** The home tab's list, scrolled to its last row, the ad of the sample data. */
    private static View homeList() throws Exception {
        // Each call builds a new NavigationActivity and scrolls its home list to the last row, so
        // each half of the next test sees a fresh ad load.
        NavigationActivity activity = Robolectric.buildActivity(NavigationActivity.class).setup().get();
        final RecyclerView list = ((UltimateRecyclerView) activity.findViewById(R.id.home_list)).getRecyclerView();
        TestServer.waitFor("rows", () -> list.getAdapter().getItemCount() > 0);
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        return list;
    }

    @Test
    public void anAdCellShowsTheLoadingViewUntilTheAdReplacesIt() throws Exception {
        // Native loads fail here, so the ad cell must keep load_container shown and the Facebook
        // layout hidden.
        NativeAd.failLoadsWithErrorCode = 2;
        final View failing = homeList();
        TestServer.waitFor("loading view", () -> failing.findViewById(R.id.load_container) != null
                && failing.findViewById(R.id.load_container).isShown());
        assertFalse(failing.findViewById(R.id.includeLayoutFbLayout).isShown());

        NativeAd.failLoadsWithErrorCode = 0;
        // With loads succeeding, the ad layout replaces the loading view and shows the sponsored
        // text of the home recommend unit.
        final View loaded = homeList();
        TestServer.waitFor("ad", () -> loaded.findViewById(R.id.includeLayoutFbLayout) != null
                && loaded.findViewById(R.id.includeLayoutFbLayout).isShown());
        assertFalse(loaded.findViewById(R.id.load_container).isShown());
        assertTrue(TestServer.texts(loaded).contains("Sponsored: " + string(R.string.facebook_ad_unit_id_home_recommend)));
    }

    @Test
    public void facebookFallsBackToAdmobForItsCodesAndReloadsAfterOtherErrors() throws Exception {
        // Emptying the map first means the later containsKey can only be true if the failed
        // Facebook load created the AdMob entry.
        AdmobUtils.interstitialAdMap.clear();
        // Code 1001 is one of the codes that must make a Facebook load fall back to AdMob for the
        // matching slot.
        NativeAd.failLoadsWithErrorCode = 1001;
        FacebookUtils.loadFacebookNativeAd(RuntimeEnvironment.getApplication(), string(R.string.fb_banner_ad_unit_id_interstitial), false);
        TestServer.runFor(100);
        assertTrue(AdmobUtils.interstitialAdMap.containsKey(string(R.string.banner_ad_unit_id_interstitial)));

        String recommend = string(R.string.facebook_ad_unit_id_recommend);
        // Removing the unit first makes the later containsKey checks depend only on this load.
        FacebookUtils.nativeAdMap.remove(recommend);
        NativeAd.failLoadsWithErrorCode = 2000;
        FacebookUtils.loadFacebookNativeAd(RuntimeEnvironment.getApplication(), recommend, false);
        TestServer.runFor(100);
        // With code 2000 there is no fallback; the failed ad is not kept in nativeAdMap.
        assertFalse(FacebookUtils.nativeAdMap.containsKey(recommend));
        NativeAd.failLoadsWithErrorCode = 0;
        // Loads succeed again, and within 15000 ms of run time the unit must be loaded again
        // without another explicit call, so a reload is scheduled after such errors.
        TestServer.runFor(15000);
        assertTrue(FacebookUtils.nativeAdMap.get(recommend).isAdLoaded());
    }
}
