package com.bralerix.plugin.kika.widget;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bralerix.plugin.R;
import com.bralerix.plugin.TestServer;
import com.bralerix.plugin.kika.ui.DesignersActivity;
import com.bralerix.plugin.tasks.IOTask;
import com.bralerix.plugin.tasks.OnAsyncTaskExecuteListener;
import com.bumptech.glide.Glide;
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader;
import com.bumptech.glide.load.model.GlideUrl;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WidgetsTest {

    @BeforeClass
    public static void server() throws Exception {
        TestServer.start();
    }

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void theIndicatorAnimatesFromLollipopOnAndShowsStaticArrowsOtherwise() {
        ExpandableItemIndicator indicator = new ExpandableItemIndicator(context);
        ImageView animated = (ImageView) indicator.getChildAt(0);
        indicator.setExpandedState(true, true);
        assertTrue(((AnimationDrawable) animated.getDrawable()).isRunning());
        indicator.setExpandedState(false, false);
        assertEquals(R.drawable.ic_expand_more_vector, shadowOf(animated.getDrawable()).getCreatedFromResId());

        // The impl without animation finds the indicator's first arrow.
        ExpandableItemIndicatorImplNoAnim noAnim = new ExpandableItemIndicatorImplNoAnim();
        noAnim.onInit(context, null, 0, indicator);
        noAnim.setExpandedState(true, true);
        assertEquals(R.drawable.ic_expand_less, shadowOf(animated.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void theProgressWheelFromALayoutIsTinted() {
        ProgressWheel wheel = new ProgressWheel(context, Robolectric.buildAttributeSet().build());
        assertNotNull(wheel.getIndeterminateDrawable().getCurrent().getColorFilter());
    }

    @Test
    public void theDesignerAvatarMovesAndShrinksAsTheAppBarCollapses() throws Exception {
        DesignersActivity activity = Robolectric.buildActivity(DesignersActivity.class).setup().visible().get();
        TestServer.runFor(100);
        CoordinatorLayout root = (CoordinatorLayout) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        AppBarLayout appBar = (AppBarLayout) activity.findViewById(R.id.app_bar);
        ImageView avatar = null;
        for (int i = 0; i < root.getChildCount(); i++) {
            if (root.getChildAt(i) instanceof ImageView) {
                avatar = (ImageView) root.getChildAt(i);
            }
        }
        CoordinatorLayout.Behavior behavior = ((CoordinatorLayout.LayoutParams) avatar.getLayoutParams()).getBehavior();
        behavior.onDependentViewChanged(root, avatar, appBar);
        int startSize = avatar.getLayoutParams().width;
        float startY = avatar.getY();
        appBar.offsetTopAndBottom(-appBar.getHeight() / 4);
        behavior.onDependentViewChanged(root, avatar, appBar);
        assertTrue(avatar.getLayoutParams().width < startSize);
        assertTrue(avatar.getY() < startY);
    }

    @Test
    public void anIOTaskRunsItsListenerInOrder() throws Exception {
        final List<String> calls = new ArrayList<>();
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
        TestServer.waitFor("task", () -> calls.size() == 2);
        assertEquals(Arrays.asList("pre", "DONE"), calls);
    }

    @Test
    public void glideLoadsUrlsThroughTheModulesOkHttpClient() {
        assertTrue(Glide.buildModelLoader(GlideUrl.class, InputStream.class, context) instanceof OkHttpUrlLoader);
        assertFalse(Glide.get(context) == null);
    }
}
