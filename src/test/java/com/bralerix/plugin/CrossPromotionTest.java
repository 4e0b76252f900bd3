/*
 * Checks a launch that carries a promoted app. MainActivity is started once so the banner
 * interstitial can load, then stopped and handed a new intent with openType "ElroTix" and a JSON
 * data extra. The banner's loaded state is the signal. It stays loaded through the start that
 * shows the promoted app, and drops at the following start, when the banner is shown and loads are
 * forced to fail. Finally the promoted app's card is tapped, and its package must become a market
 * URL.
 */
package com.bralerix.plugin;

import android.content.Intent;
import android.view.View;

import com.bralerix.plugin.activities.MainActivity;
import com.bralerix.plugin.utils.AdmobUtils;
import com.google.android.gms.ads.InterstitialAd;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CrossPromotionTest {

    @BeforeClass
    public static void server() throws Exception {
        TestServer.start();
    }

    @Test
    public void aLaunchShowsThePromotedAppInsteadOfTheBannerAndATapOpensItsStorePage() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        String banner = RuntimeEnvironment.getApplication().getString(R.string.banner_ad_unit_id);
        // Gives the main looper and background loads 500 ms so the banner ad has loaded before the
        // first check.
        TestServer.runFor(500);
        assertTrue(AdmobUtils.interstitialAdMap.get(banner).isLoaded());
        controller.pause().stop();
        Intent launch = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra("openType", "ElroTix")
                .putExtra("data", "{\"name\":\"Photo Fun\",\"description\":\"Edit your photos\",\"pkg_name\":\"com.photo.fun\"}");
        try {
            // A shown banner would not load again.
            InterstitialAd.failLoadsWithErrorCode = 3;
            controller.newIntent(launch).restart().start().resume();
            assertTrue(AdmobUtils.interstitialAdMap.get(banner).isLoaded());
            // The start after the next stop shows the banner again.
            controller.pause().stop().restart().start().resume();
            assertFalse(AdmobUtils.interstitialAdMap.get(banner).isLoaded());
        } finally {
            // The fail code is a static field, so it is reset here even when an assertion throws;
            // otherwise later tests would start with failing loads.
            InterstitialAd.failLoadsWithErrorCode = 0;
        }
        View card = TestServer.withText(controller.get().findViewById(android.R.id.content), "Photo Fun\nEdit your photos");
        assertTrue(card != null);

        while (shadowOf(controller.get()).getNextStartedActivity() != null) {
        }
        card.performClick();
        assertEquals("market://details?id=com.photo.fun", shadowOf(controller.get()).getNextStartedActivity().getDataString());
    }
}
