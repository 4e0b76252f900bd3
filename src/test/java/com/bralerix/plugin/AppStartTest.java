/*
 * Smoke-tests the app's start under Robolectric. With the local test server started once for the
 * class, it checks that the manifest's application is App and builds MainActivity through its
 * lifecycle. It then waits for the recommendation grid's first row and checks that row's activate
 * button label.
 */
package com.bralerix.plugin;

import android.support.v7.widget.RecyclerView;
import android.widget.Button;

import com.bralerix.plugin.activities.MainActivity;
import com.bralerix.plugin.managers.App;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @BeforeClass
    public static void server() throws Exception {
        TestServer.start();
    }

    @Test
    public void appStartsAndShowsTheHomeScreen() throws Exception {
        assertTrue(RuntimeEnvironment.getApplication() instanceof App);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        final RecyclerView grid = (RecyclerView) activity.findViewById(R.id.rv_recommend);
        TestServer.waitFor("header", () -> grid.getChildCount() > 0);
        // Child 0 is the first row laid out. Its label is compared as plain text, so changing that
        // string resource breaks this check.
        Button activate = (Button) grid.getChildAt(0).findViewById(R.id.btn_active);
        assertEquals("Activate", activate.getText().toString());
    }
}
