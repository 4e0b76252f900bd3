/*
 * Drives MainActivity's recommendation grid against the local test server's recommend.json answer.
 * Each test begins with DataCenter emptied and ends with recommend.json put back, because several
 * tests overwrite it with unreadable or error answers. Together the tests pin down which list is
 * shown: the server's themes when it answers well, and the cached answer when the server sends
 * unreadable data. When there is no cache and no good answer, the bundled themes such as Classic
 * Dark and Mint Fresh stay. Taps on a theme and on the first row's more button are covered too.
 */
package com.bralerix.plugin;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.bralerix.plugin.activities.MainActivity;
import com.bralerix.plugin.configs.CommonConfigs;
import com.bralerix.plugin.kika.NavigationActivity;
import com.bralerix.plugin.kika.ui.ThemeDetailActivity;
import com.bralerix.plugin.kika.utils.FileUtils;
import com.bralerix.plugin.managers.DataCenter;
import com.bralerix.plugin.utils.AdmobUtils;
import com.google.android.gms.ads.InterstitialAd;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {

    @BeforeClass
    public static void server() throws Exception {
        TestServer.start();
    }

    @Before
    public void freshData() {
        // DataCenter is a singleton that outlives each test, so without this reset a test could
        // see the previous test's themes.
        DataCenter.getInstance().releaseAll();
    }

    @After
    public void restore() throws Exception {
        TestServer.restoreData("recommend.json");
    }

    private RecyclerView startHome() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        return (RecyclerView) activity.findViewById(R.id.rv_recommend);
    }

    @Test
    public void gridShowsTheServersThemesAndATapOpensTheirDetail() throws Exception {
        final RecyclerView grid = startHome();
        TestServer.waitFor("server themes", () -> TestServer.texts(grid).contains("Pink Love"));
        List<String> texts = TestServer.texts(grid);
        assertTrue(texts.containsAll(java.util.Arrays.asList("Neon Night", "Ocean Blue", "Pink Love")));
        // Classic Dark is one of the bundled themes, so its absence shows the server's list
        // replaced the bundled one.
        assertFalse(texts.contains("Classic Dark"));

        TestServer.click(TestServer.withText(grid, "Ocean Blue"));
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The tap may start other activities first, so intents are skipped until one for
        // ThemeDetailActivity; its name extra must match the tapped theme.
        while (started != null && !ThemeDetailActivity.class.getName().equals(started.getComponent().getClassName())) {
            started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        assertEquals("Ocean Blue", started.getStringExtra("name"));
    }

    @Test
    public void theHeadersMoreOpensTheTabsAndShowsTheMoreAd() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        final RecyclerView grid = (RecyclerView) activity.findViewById(R.id.rv_recommend);
        TestServer.waitFor("header", () -> grid.getChildCount() > 0);
        // Gives the more ad 500 ms to load. The loop below then drains earlier starts, so the tab
        // screen is the next started activity read.
        TestServer.runFor(500);
        String more = activity.getString(R.string.banner_ad_unit_id_more);
        assertTrue(AdmobUtils.interstitialAdMap.get(more).isLoaded());
        while (shadowOf(activity).getNextStartedActivity() != null) {
        }
        try {
            // The shown ad does not load again.
            InterstitialAd.failLoadsWithErrorCode = 3;
            // The tap shows the ad, and with loads failing it does not reload, which is why the
            // last assertion expects it not loaded.
            grid.getChildAt(0).findViewById(R.id.btn_more_theme).performClick();
            TestServer.runFor(100);
        } finally {
            InterstitialAd.failLoadsWithErrorCode = 0;
        }
        assertEquals(NavigationActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertFalse(AdmobUtils.interstitialAdMap.get(more).isLoaded());
    }

    @Test
    public void anAnswerOnceCachedShowsAtTheNextStartWithoutTheServer() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        final RecyclerView first = (RecyclerView) controller.get().findViewById(R.id.rv_recommend);
        TestServer.waitFor("server themes", () -> TestServer.texts(first).contains("Neon Night"));

        // With the server now sending unreadable data, any themes on the second start must come
        // from what the first start stored.
        TestServer.writeData("recommend.json", "{not json");
        controller.pause().stop().destroy();
        final RecyclerView second = startHome();
        // The second start gets 1000 ms for its failing request before the cached themes are
        // checked; Classic Dark must still be absent.
        TestServer.runFor(1000);
        TestServer.waitFor("cached themes", () -> TestServer.texts(second).contains("Neon Night"));
        assertFalse(TestServer.texts(second).contains("Classic Dark"));
    }

    @Test
    public void aCachedNameWhoseCharacterSpansTwoReadsShowsWhole() throws Exception {
        // The head is 49 ASCII characters, one byte each. The next line pads it with 974 'a's (n
        // '\0' chars replaced by 'a'), so head and padding fill bytes 0 to 1022 of the cache file.
        String head = "{\"errorCode\":0,\"data\":{\"resource_list\":[{\"name\":\"";
        // "é" takes bytes 1023 and 1024, so the file's first 1024-byte read ends inside it.
        String name = new String(new char[1023 - head.length()]).replace('\0', 'a') + "é";
        FileUtils.writeStringToFileCache(RuntimeEnvironment.getApplication(), CommonConfigs.CACHE_FILE_NAME,
                head + name + "\",\"img\":\"x\"}]}}");
        // The cache file is written directly and the server's answer is broken, so the grid can
        // get this name, with its é intact, only from the cache.
        TestServer.writeData("recommend.json", "{not json");
        final RecyclerView grid = startHome();
        TestServer.waitFor("cached theme", () -> TestServer.texts(grid).contains(name));
    }

    @Test
    public void withoutCacheAnErrorAnswerLeavesTheBundledThemes() throws Exception {
        TestServer.writeData("recommend.json", "{\"errorCode\": 7, \"errorMsg\": \"busy\"}");
        final RecyclerView grid = startHome();
        TestServer.waitFor("bundled themes", () -> TestServer.texts(grid).contains("Mint Fresh"));
        // After the bundled themes show, 1000 more ms let the error answer arrive; it must not
        // replace them, and no server theme may appear.
        TestServer.runFor(1000);
        List<String> texts = TestServer.texts(grid);
        assertTrue(texts.contains("Classic Dark"));
        assertFalse(texts.contains("Neon Night"));
    }
}
