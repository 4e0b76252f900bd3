package com.bralerix.plugin;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.bralerix.plugin.activities.MainActivity;
import com.bralerix.plugin.kika.ui.ThemeDetailActivity;
import com.bralerix.plugin.managers.DataCenter;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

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
        assertFalse(texts.contains("Classic Dark"));

        TestServer.click(TestServer.withText(grid, "Ocean Blue"));
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        while (started != null && !ThemeDetailActivity.class.getName().equals(started.getComponent().getClassName())) {
            started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        assertEquals("Ocean Blue", started.getStringExtra("name"));
    }

    @Test
    public void anAnswerOnceCachedShowsAtTheNextStartWithoutTheServer() throws Exception {
        final RecyclerView first = startHome();
        TestServer.waitFor("server themes", () -> TestServer.texts(first).contains("Neon Night"));

        TestServer.writeData("recommend.json", "{not json");
        DataCenter.getInstance().releaseAll();
        final RecyclerView second = startHome();
        TestServer.runFor(1000);
        TestServer.waitFor("cached themes", () -> TestServer.texts(second).contains("Neon Night"));
        assertFalse(TestServer.texts(second).contains("Classic Dark"));
    }

    @Test
    public void withoutCacheAnErrorAnswerLeavesTheBundledThemes() throws Exception {
        TestServer.writeData("recommend.json", "{\"errorCode\": 7, \"errorMsg\": \"busy\"}");
        final RecyclerView grid = startHome();
        TestServer.waitFor("bundled themes", () -> TestServer.texts(grid).contains("Mint Fresh"));
        TestServer.runFor(1000);
        List<String> texts = TestServer.texts(grid);
        assertTrue(texts.contains("Classic Dark"));
        assertFalse(texts.contains("Neon Night"));
    }
}
