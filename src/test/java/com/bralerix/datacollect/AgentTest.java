/*
 * Robolectric tests for event collection. Each event sent with Tracker.onEvent is expected to
 * arrive as one JSON line in the test server's agent_events.log file. Every test empties that file
 * first, then reads it back line by line to find an event by its item. The tests cover the fields
 * of an event, the home screen's show event, events held once a day's uploads pass the size
 * threshold, the out list and the switch, keeping events after a failed upload, and attaching
 * sampled features. Tests that change EventConfig save a config again afterwards, because the
 * config outlives each test.
 */
package com.bralerix.datacollect;

import android.content.Context;

import com.bralerix.datacollect.config.EventConfig;
import com.bralerix.datacollect.config.FeatureConfig;
import com.bralerix.datacollect.sdk.object.AgentData;
import com.bralerix.plugin.TestServer;
import com.bralerix.plugin.activities.MainActivity;
import com.elrotix.app.Tracker;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AgentTest {

    /**
     * Started once, before any test in the class.
     */
    @BeforeClass
    public static void server() throws Exception {
        TestServer.start();
    }

    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void emptyCollector() throws Exception {
        File received = TestServer.data("agent_events.log");
        // The failed-upload test turns this path into a directory; removing it here lets the next
        // test's events be written as a file again.
        if (received.isDirectory()) {
            received.delete();
        }
        Files.deleteIfExists(received.toPath());
    }

    private static String received() throws Exception {
        File file = TestServer.data("agent_events.log");
        // An empty string when nothing has arrived, so event() returns null instead of failing.
        return file.isFile() ? new String(Files.readAllBytes(file.toPath()), "UTF-8") : "";
    }

    /** The received event whose item is this one. */
    private static JSONObject event(String item) throws Exception {
        // Each non-empty line is parsed as one JSON object, and the first one whose item matches
        // is returned. A later event with the same item is not seen.
        for (String line : received().split("\n")) {
            if (!line.isEmpty() && item.equals(new JSONObject(line).optString("item"))) {
                return new JSONObject(line);
            }
        }
        return null;
    }

    private static void waitForEvent(final String item) throws Exception {
        TestServer.waitFor("event " + item, () -> event(item) != null);
    }

    @Test
    public void anEventReachesTheCollectorWithItsFields() throws Exception {
        // Layout plugin_apk with item guess_click and one extra. The collector must keep the
        // layout, mark operate_type as "item" and nest the extras under "extra".
        Tracker.onEvent(context, "plugin_apk", "guess_click", Collections.singletonMap("item_id", "2"));
        waitForEvent("guess_click");
        JSONObject event = event("guess_click");
        assertEquals("plugin_apk", event.getString("layout"));
        assertEquals("item", event.getString("operate_type"));
        assertEquals("2", event.getJSONObject("extra").getString("item_id"));
        // No operate.log remaining shows that a sent event leaves nothing pending on the device.
        assertFalse(new File(context.getFilesDir(), "agent/operate.log").exists());
    }

    @Test
    public void theHomeScreensShowEventReachesTheCollector() throws Exception {
        // setup() runs the activity through create, start and resume, which is where the
        // homepage_show event is expected to be sent.
        Robolectric.buildActivity(MainActivity.class).setup();
        waitForEvent("homepage_show");
        assertEquals("plugin_apk", event("homepage_show").getString("layout"));
    }

    @Test
    public void aDayWhoseUploadsReachedTheThresholdHoldsEventsUntilTheNextDay() throws Exception {
        // With size_threshold 1, the first upload of the day already reaches the threshold, so any
        // later event that day must be held.
        EventConfig.getInstance().saveConfig(context, new JSONObject("{\"switch\":1,\"interval\":60,\"lines\":1,"
                + "\"env\":{\"net\":1},\"size_threshold\":1}"));
        try {
            // Whatever earlier tests sent, a day starts here.
            AgentData.totalDay = "20000101";
            Tracker.onEvent(context, "plugin_apk", "reaches_threshold");
            waitForEvent("reaches_threshold");
            Tracker.onEvent(context, "plugin_apk", "held");
            final File kept = new File(context.getFilesDir(), "agent/operate.log");
            // The held event has to reach the local operate.log. The 500 ms sleep gives a wrong
            // upload time to happen before its absence is asserted.
            TestServer.waitFor("held event", () -> kept.isFile() && new String(Files.readAllBytes(kept.toPath()), "UTF-8").contains("held"));
            Thread.sleep(500);
            assertEquals(null, event("held"));

            // The total was counted on an earlier day.
            AgentData.totalDay = "20000101";
            // Sending after totalDay is reset makes the upload count against a new day, so the
            // held event goes out with next_day.
            Tracker.onEvent(context, "plugin_apk", "next_day");
            waitForEvent("next_day");
            assertTrue(event("held") != null);
        } finally {
            // Restores a large threshold, even if the test fails, so later tests are not held
            // back.
            EventConfig.getInstance().saveConfig(context, new JSONObject("{\"switch\":1,\"interval\":60,\"lines\":1,"
                    + "\"env\":{\"net\":1},\"size_threshold\":1000000}"));
        }
    }

    @Test
    public void anOidOfTheOutListOrASwitchedOffCollectorSendsNothing() throws Exception {
        // The out list names plugin_apk_blocked, which is what the event with layout plugin_apk
        // and item blocked is expected to match.
        JSONObject conf = new JSONObject("{\"switch\":1,\"interval\":60,\"lines\":1,\"env\":{\"net\":1},"
                + "\"size_threshold\":1000000,\"oid_out\":[\"plugin_apk_blocked\"]}");
        EventConfig.getInstance().saveConfig(context, conf);
        Tracker.onEvent(context, "plugin_apk", "blocked");
        // switch 0 turns collection off for while_off. The full config is saved again before the
        // marker, so the marker itself is sent.
        EventConfig.getInstance().saveConfig(context, new JSONObject("{\"switch\":0}"));
        Tracker.onEvent(context, "plugin_apk", "while_off");
        EventConfig.getInstance().saveConfig(context, conf);
        Tracker.onEvent(context, "plugin_apk", "marker");
        // Waiting for the marker gives the two earlier events the same chance to arrive before
        // their absence is checked.
        waitForEvent("marker");
        assertEquals(null, event("blocked"));
        assertEquals(null, event("while_off"));
    }

    @Test
    public void aFailedUploadKeepsTheEventsForTheNextOne() throws Exception {
        File received = TestServer.data("agent_events.log");
        // A directory at the collector's file path is how this test makes the upload fail; the
        // event then has to remain in operate.log.
        received.mkdir();
        Tracker.onEvent(context, "plugin_apk", "first");
        final File kept = new File(context.getFilesDir(), "agent/operate.log");
        TestServer.waitFor("kept event", () -> kept.isFile() && new String(Files.readAllBytes(kept.toPath()), "UTF-8").contains("first"));
        Thread.sleep(500);
        assertTrue(new String(Files.readAllBytes(kept.toPath()), "UTF-8").contains("first"));
        // delete() succeeds only on an empty directory, so this also shows the failed upload wrote
        // nothing there.
        assertTrue(received.delete());

        Tracker.onEvent(context, "plugin_apk", "second");
        waitForEvent("second");
        // "first" arriving together with "second" shows the kept event was sent with the next
        // upload.
        assertTrue(event("first") != null);
    }

    @Test
    public void aDefaultFeatureOfTheSamplingPropertiesIsAttachedToItsEvent() throws Exception {
        // The sampling file defines features 7 and 8 for the same event. Only 7 is expected, with
        // its value lower-cased: Blue becomes "7:blue". Feature 8, which carries an expiry entry,
        // is not attached.
        File local = new File(context.getExternalFilesDir("") + "/koala", EventConfig.EVENT_SAMPLING_FILE);
        local.getParentFile().mkdirs();
        Files.write(local.toPath(), ("version_code=2\n"
                + "featuredef.YOUR_AGENT_APP_KEY.7.events=plugin_apk_feature_click\n"
                + "featuredef.YOUR_AGENT_APP_KEY.7.value=Blue\n"
                + "featuredef.YOUR_AGENT_APP_KEY.8.events=plugin_apk_feature_click\n"
                + "featuredef.YOUR_AGENT_APP_KEY.8.expiry=20000101\n").getBytes("UTF-8"));
        // Re-read after the file is written, so the new definitions apply to the next event.
        FeatureConfig.getInstance().init(context);
        Tracker.onEvent(context, "plugin_apk", "feature_click");
        waitForEvent("feature_click");
        assertEquals("[\"7:blue\"]", event("feature_click").getJSONArray("features").toString());
    }
}
