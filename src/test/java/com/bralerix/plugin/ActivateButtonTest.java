/*
 * Robolectric tests for what the home screen's activate button starts, one test for each state of
 * the keyboard package. The helpers install the package with a chosen versionCode, list it as the
 * only input method, and optionally make it the current one. tapActivate starts MainActivity,
 * waits for the grid's first row, taps its activate button and returns the activity started. The
 * outcomes are the package's store page, the keyboard's NavigationActivity, or an interstitial
 * whose close opens the keyboard. A subclass of App installs the Facebook package before
 * App.onCreate so the Facebook path is taken. The last test checks ImeStateManager directly.
 */
package com.bralerix.plugin;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;

import com.bralerix.plugin.activities.FacebookInterstitialActivity;
import com.bralerix.plugin.activities.MainActivity;
import com.bralerix.plugin.managers.App;
import com.bralerix.plugin.managers.ImeStateManager;
import com.bralerix.plugin.models.KeyboardInfo;
import com.bralerix.plugin.state.InactiveState;
import com.bralerix.plugin.utils.AdmobUtils;
import com.google.android.gms.ads.InterstitialAd;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ActivateButtonTest {
    private static final String IME = "com.emoji.ikeyboard";
    /**
     * Written as DEFAULT_INPUT_METHOD in the package/.Ime form.
     */
    private static final String IME_ID = IME + "/.Ime";

    @BeforeClass
    public static void server() throws Exception {
        TestServer.start();
    }

    @After
    public void loadsSucceed() {
        // Tests that make interstitial reloads fail set this, and the value would otherwise carry
        // into the next test.
        InterstitialAd.failLoadsWithErrorCode = 0;
    }

    private static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    private static void install(int versionCode) {
        PackageInfo info = new PackageInfo();
        info.packageName = IME;
        info.versionCode = versionCode;
        shadowOf(app().getPackageManager()).installPackage(info);
        // The package becomes the only entry in the input method list, so the app can find the
        // keyboard as an input method.
        shadowOf((InputMethodManager) app().getSystemService(Context.INPUT_METHOD_SERVICE))
                .setInputMethodInfoList(Collections.singletonList(new InputMethodInfo(IME, IME + ".Ime", "Keyboard", null)));
    }

    private static void makeCurrentInputMethod() {
        // Needed for the ready tests; without this the keyboard is installed but not current.
        Settings.Secure.putString(app().getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD, IME_ID);
    }

    /** Starts the home screen, taps its activate button and returns the activity it started. */
    private static Intent tapActivate() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        final RecyclerView grid = (RecyclerView) activity.findViewById(R.id.rv_recommend);
        // The first child is expected to be the header holding btn_active. The run of 500 ms lets
        // startup work finish.
        TestServer.waitFor("header", () -> grid.getChildCount() > 0);
        TestServer.runFor(500);
        // The empty body is intended: each call takes one started activity, so this drains
        // anything started during startup and the next one comes from the tap.
        while (shadowOf(activity).getNextStartedActivity() != null) {
        }
        grid.getChildAt(0).findViewById(R.id.btn_active).performClick();
        TestServer.runFor(500);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertNotNull(started);
        return started;
    }

    private static void assertStorePage(Intent intent) {
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("market://details?id=" + IME, intent.getDataString());
    }

    private static void assertKeyboardOpened(Intent intent) {
        assertEquals(IME, intent.getComponent().getPackageName());
        assertEquals("com.bralerix.ikeyboarduirestruct.NavigationActivity", intent.getComponent().getClassName());
    }

    @Test
    public void notInstalledOpensTheStorePage() throws Exception {
        // Nothing is installed here, so the not-installed state sends the user to the store.
        assertStorePage(tapActivate());
    }

    @Test
    public void tooOldOpensTheStorePageToUpdate() throws Exception {
        // versionCode 77 must lead to the store page and 78 to the keyboard, which puts the lowest
        // accepted version at 78.
        install(77);
        assertStorePage(tapActivate());
    }

    @Test
    public void installedButNotCurrentOpensTheKeyboard() throws Exception {
        install(78);
        Intent intent = tapActivate();
        assertKeyboardOpened(intent);
        // Only the ready path adds from_third_emoji; an installed keyboard that is not current
        // opens without it.
        assertTrue(!intent.hasExtra("from_third_emoji"));
    }

    @Test
    public void readyShowsTheLoadedInterstitialAndItsCloseOpensTheKeyboard() throws Exception {
        install(100);
        makeCurrentInputMethod();
        // The reload after the close fails, so a used-up ad stays unloaded.
        InterstitialAd.failLoadsWithErrorCode = 3;
        Intent intent = tapActivate();
        assertKeyboardOpened(intent);
        assertTrue(intent.getBooleanExtra("from_third_emoji", false));
        // Reloads fail, so an interstitial that is no longer loaded shows it was shown before the
        // keyboard was opened.
        assertTrue(!AdmobUtils.interstitialAdMap
                .get(app().getString(R.string.banner_ad_unit_id_interstitial)).isLoaded());
    }

    @Test
    public void readyWithoutNetworkOpensTheKeyboardAtOnce() throws Exception {
        install(100);
        makeCurrentInputMethod();
        // With no active network the keyboard opens at once. Because reloads fail, the ad still
        // being loaded afterwards shows it was never shown.
        shadowOf((ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        // A wrongly shown ad would not load again.
        InterstitialAd.failLoadsWithErrorCode = 3;
        Intent intent = tapActivate();
        assertKeyboardOpened(intent);
        assertTrue(AdmobUtils.interstitialAdMap
                .get(app().getString(R.string.banner_ad_unit_id_interstitial)).isLoaded());
    }

    /** The app on a device where the Facebook app is installed. */
    public static class FacebookInstalledApp extends App {
        /**
         * The Facebook package is installed before super.onCreate() because App checks for it
         * there to set PackageUtil.isFbInstalled.
         */
        @Override
        public void onCreate() {
            PackageInfo facebook = new PackageInfo();
            facebook.packageName = "com.facebook.katana";
            shadowOf(getPackageManager()).installPackage(facebook);
            super.onCreate();
        }
    }

    @Test
    @Config(application = FacebookInstalledApp.class)
    public void readyWithFacebookShowsItsInterstitialScreenWhoseCloseOpensTheKeyboard() throws Exception {
        install(100);
        makeCurrentInputMethod();
        Intent intent = tapActivate();
        String unit = app().getString(R.string.fb_banner_ad_unit_id_interstitial);
        // With Facebook installed, the tap starts a screen carrying the Facebook interstitial unit
        // in the "facebook" extra. Building that screen from the same intent shows the unit's
        // sponsored text, and its cancel button finishes it and opens the keyboard.
        assertEquals(unit, intent.getStringExtra("facebook"));
        FacebookInterstitialActivity screen = Robolectric.buildActivity(FacebookInterstitialActivity.class, intent).setup().get();
        assertTrue(TestServer.texts(screen.getWindow().getDecorView()).contains("Sponsored: " + unit));
        screen.findViewById(R.id.nativeAdCancel).performClick();
        assertTrue(screen.isFinishing());
        assertKeyboardOpened(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void aKeyboardWithoutAMinimumVersionIsNotTooOld() {
        // Neither the PackageInfo nor the KeyboardInfo sets a version, and the state must still be
        // InactiveState rather than too old.
        PackageInfo info = new PackageInfo();
        info.packageName = "com.other.keyboard";
        shadowOf(app().getPackageManager()).installPackage(info);
        KeyboardInfo other = new KeyboardInfo();
        other.packageName = info.packageName;
        try {
            ImeStateManager.getInstance().setKeyboardInfos(new ArrayList<>(Collections.singletonList(other)));
            assertTrue(ImeStateManager.getInstance().getState(app()) instanceof InactiveState);
        } finally {
            // Resets the keyboard list, even on failure, so later tests do not see this package's
            // entry.
            ImeStateManager.getInstance().setKeyboardInfos(null);
        }
    }
}
