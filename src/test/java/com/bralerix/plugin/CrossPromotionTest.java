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
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CrossPromotionTest {

    @BeforeClass
    public static void server() throws Exception {
        TestServer.start();
    }

    @Test
    public void aSecondLaunchShowsThePromotedAppAndATapOpensItsStorePage() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        TestServer.runFor(500);
        Intent launch = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra("openType", "ElroTix")
                .putExtra("data", "{\"name\":\"Photo Fun\",\"description\":\"Edit your photos\",\"pkg_name\":\"com.photo.fun\"}");
        controller.newIntent(launch);
        View content = controller.get().findViewById(android.R.id.content);
        View card = TestServer.withText(content, "Photo Fun\nEdit your photos");
        assertTrue(card != null);

        // The starts after this launch leave the banner unshown (a shown one would not load again).
        String banner = RuntimeEnvironment.getApplication().getString(R.string.banner_ad_unit_id);
        TestServer.runFor(500);
        assertTrue(AdmobUtils.interstitialAdMap.get(banner).isLoaded());
        try {
            InterstitialAd.failLoadsWithErrorCode = 3;
            controller.pause().stop().restart().start().resume();
            controller.pause().stop().restart().start().resume();
        } finally {
            InterstitialAd.failLoadsWithErrorCode = 0;
        }
        assertTrue(AdmobUtils.interstitialAdMap.get(banner).isLoaded());

        while (shadowOf(controller.get()).getNextStartedActivity() != null) {
        }
        card.performClick();
        assertEquals("market://details?id=com.photo.fun", shadowOf(controller.get()).getNextStartedActivity().getDataString());
    }
}
