/*
 * Robolectric tests of the app's widgets and helpers. They cover the expand indicator's drawables,
 * the progress wheel's tint, the list-height helper on an empty list, and the avatar behavior in
 * DesignersActivity as the app bar collapses. They also check IOTask's callback order and that
 * Glide fetches URLs through OkHttp. The local API server is started first, so api.base.url is set
 * before the activity runs. Asynchronous results are collected by running the main looper through
 * TestServer.
 */
package com.bralerix.plugin.kika.widget;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.AnimationDrawable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;

import com.bralerix.plugin.R;
import com.bralerix.plugin.TestServer;
import com.bralerix.plugin.kika.ui.DesignersActivity;
import com.bralerix.plugin.kika.utils.CommonUtils;
import com.bralerix.plugin.tasks.IOTask;
import com.bralerix.plugin.tasks.OnAsyncTaskExecuteListener;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.GlideUrl;
import com.sun.net.httpserver.HttpServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WidgetsTest {

    @BeforeClass
    public static void server() throws Exception {
        TestServer.start();
    }

    /**
     * JUnit builds a new instance for each test, so each test gets this field afresh.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void theIndicatorAnimatesFromLollipopOnAndShowsStaticArrowsOtherwise() {
        ExpandableItemIndicator indicator = new ExpandableItemIndicator(context);
        // The indicator's first child is the image whose drawable every assertion below reads.
        ImageView animated = (ImageView) indicator.getChildAt(0);
        indicator.setExpandedState(true, true);
        assertTrue(((AnimationDrawable) animated.getDrawable()).isRunning());
        indicator.setExpandedState(false, false);
        assertEquals(R.drawable.ic_expand_more_vector, shadowOf(animated.getDrawable()).getCreatedFromResId());

        // The impl without animation finds the indicator's first arrow.
        ExpandableItemIndicatorImplNoAnim noAnim = new ExpandableItemIndicatorImplNoAnim();
        // onInit receives the existing indicator, so the no-animation implementation changes that
        // same first image. This is why the assertion reads "animated" again.
        noAnim.onInit(context, null, 0, indicator);
        noAnim.setExpandedState(true, true);
        assertEquals(R.drawable.ic_expand_less, shadowOf(animated.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void theProgressWheelFromALayoutIsTinted() {
        // An empty attribute set stands in for inflation from a layout. The indeterminate
        // drawable's current frame is expected to carry a SRC_ATOP filter with primary_color_home.
        ProgressWheel wheel = new ProgressWheel(context, Robolectric.buildAttributeSet().build());
        assertEquals(new PorterDuffColorFilter(context.getColor(R.color.primary_color_home), PorterDuff.Mode.SRC_ATOP),
                wheel.getIndeterminateDrawable().getCurrent().getColorFilter());
    }

    @Test
    public void anEmptyListViewIsSizedToNothing() {
        ListView list = new ListView(context);
        // The height starts at 100 and the divider at 2. A result of 0 therefore shows the helper
        // replaced the height, since an empty adapter adds no item heights and no dividers.
        list.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 100));
        list.setDividerHeight(2);
        list.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1));
        CommonUtils.setListViewHeight(list);
        assertEquals(0, list.getLayoutParams().height);
    }

    @Test
    public void theDesignerAvatarMovesAndShrinksAsTheAppBarCollapses() throws Exception {
        // setup runs the activity through create, start and resume, and visible attaches its
        // window. The following runFor lets work posted during startup run.
        DesignersActivity activity = Robolectric.buildActivity(DesignersActivity.class).setup().visible().get();
        TestServer.runFor(100);
        CoordinatorLayout root = (CoordinatorLayout) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        AppBarLayout appBar = (AppBarLayout) activity.findViewById(R.id.app_bar);
        ImageView avatar = null;
        // Takes the last ImageView among the coordinator's direct children as the avatar. If there
        // is none, avatar stays null and the next line throws.
        for (int i = 0; i < root.getChildCount(); i++) {
            if (root.getChildAt(i) instanceof ImageView) {
                avatar = (ImageView) root.getChildAt(i);
            }
        }
        CoordinatorLayout.Behavior behavior = ((CoordinatorLayout.LayoutParams) avatar.getLayoutParams()).getBehavior();
        // The first call with the expanded bar records the starting size and position.
        behavior.onDependentViewChanged(root, avatar, appBar);
        int startSize = avatar.getLayoutParams().width;
        float startY = avatar.getY();
        // Moves the bar up by a quarter of its height to imitate a partial collapse without
        // scrolling. For example, a 400 px bar moves up 100 px. The avatar must then be both
        // narrower and higher than before.
        appBar.offsetTopAndBottom(-appBar.getHeight() / 4);
        behavior.onDependentViewChanged(root, avatar, appBar);
        assertTrue(avatar.getLayoutParams().width < startSize);
        assertTrue(avatar.getY() < startY);
    }

    @Test
    public void anIOTaskRunsItsListenerInOrder() throws Exception {
        final List<String> calls = new ArrayList<>();
        // The listener records "pre" before the background step. The upper-cased "DONE" shows that
        // the value passed to execute reached doInBackground and that its result reached
        // onPostExecute.
        new IOTask(new OnAsyncTaskExecuteListener() {
            @Override
            public void onPreExecute() {
                calls.add("pre");
            }

            @Override
            public String doInBackground(String... params) {
                return params[0].toUpperCase();
            }

            @Override
            public void onPostExecute(String result) {
                calls.add(result);
            }
        }).execute("done");
        // The post-execute callback is delivered through the main looper, which waitFor runs on
        // each poll.
        TestServer.waitFor("task", () -> calls.size() == 2);
        assertEquals(Arrays.asList("pre", "DONE"), calls);
    }

    @Test
    public void glideLoadsUrlsThroughTheModulesOkHttpClient() throws Exception {
        final String[] userAgent = new String[1];
        // Port 0 makes the operating system pick a free port, which getAddress().getPort() reads
        // back. Backlog 0 uses the system default.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            userAgent[0] = exchange.getRequestHeaders().getFirst("User-Agent");
            // The declared length of 3 matches the three bytes of "png" written next.
            exchange.sendResponseHeaders(200, 3);
            exchange.getResponseBody().write("png".getBytes("UTF-8"));
            exchange.close();
        });
        server.start();
        try {
            // Uses the loader Glide has registered for GlideUrl-to-InputStream. Reading the first
            // byte, 'p', shows the body came from this server.
            DataFetcher<InputStream> fetcher = Glide.buildModelLoader(GlideUrl.class, InputStream.class, context)
                    .getResourceFetcher(new GlideUrl("http://127.0.0.1:" + server.getAddress().getPort() + "/a.png"), 0, 0);
            assertEquals('p', fetcher.loadData(Priority.NORMAL).read());
            fetcher.cleanup();
        } finally {
            // Stopping in finally frees the port even when the read fails.
            server.stop(0);
        }
        // OkHttp sends "okhttp/" followed by its version as the default User-Agent, so this shows
        // the request went through an OkHttp client.
        assertTrue(userAgent[0].startsWith("okhttp/"));
    }
}
