package com.bralerix.plugin;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;
import java.util.ArrayDeque;
import java.util.Deque;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: Robolectric hosts the app (App from the manifest) and starts the launcher activity,
 * or the one named by -Dlaunch.activity, lets the main looper and background work settle, prints
 * the texts on screen and writes a PNG of the window (-Dlaunch.png, default target/screen.png).
 * -Dlaunch.extras gives the start's intent string extras ("key=value" pairs joined by "&").
 * -Dlaunch.actions takes comma-separated steps: "click:<view id name>", "back", or "relaunch" (the
 * same intent delivered again to the running activity); an activity a step starts is followed, and
 * when the shown one finishes, the one below it comes back. "back" sends the key down, then the key
 * up, each to the window that has focus (a showing dialog, else the activity), as on a device.
 * Not a test: surefire runs it only when asked for with -Dtest=Launcher.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Launcher {

    @Test
    public void launch() throws Exception {
        Class<?> activityClass = Class.forName(System.getProperty("launch.activity",
                "com.bralerix.plugin.activities.MainActivity"));
        // Lets the work started at app creation finish before the activity is built.
        settle();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), activityClass);
        String extras = System.getProperty("launch.extras", "");
        for (String pair : extras.isEmpty() ? new String[0] : extras.split("&")) {
            // Each pair splits at its first '='. "openType=ElroTix" gives key openType and value
            // ElroTix, and later '=' characters stay in the value. A pair with no '=' throws
            // StringIndexOutOfBoundsException.
            intent.putExtra(pair.substring(0, pair.indexOf('=')), pair.substring(pair.indexOf('=') + 1));
        }
        @SuppressWarnings("unchecked")
        ActivityController<Activity> controller = Robolectric.buildActivity((Class<Activity>) activityClass, intent).setup();
        Activity activity = controller.get();
        // Holds the stopped activities under the shown one, with the most recent on top.
        Deque<ActivityController<Activity>> below = new ArrayDeque<>();
        settle();
        String actions = System.getProperty("launch.actions", "");
        for (String action : actions.isEmpty() ? new String[0] : actions.split(",")) {
            System.out.println("== " + action);
            if (action.equals("relaunch")) {
                // The intent still carries the -Dlaunch.extras values.
                controller.newIntent(intent);
            } else if (action.equals("back")) {
                focused(activity).dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
                // focused is asked again, so if the key down closed a dialog, the key up goes to
                // the activity.
                focused(activity).dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
            } else if (action.startsWith("click:")) {
                // getIdentifier returns 0 for an unknown name.
                int id = activity.getResources().getIdentifier(action.substring(6), "id", activity.getPackageName());
                // Only shown views match, so a hidden view with the same id is passed over.
                View view = find(activity.getWindow().getDecorView(), id);
                if (view == null) {
                    throw new IllegalArgumentException("no view " + action);
                }
                view.performClick();
            }
            settle();
            // Only one started intent is read per step; any others stay queued.
            Intent started = shadowOf(activity).getNextStartedActivity();
            if (started != null) {
                System.out.println("started: " + started);
            }
            // Only activities in this package are followed. Implicit intents without a component,
            // such as web or store links, are only printed.
            if (started != null && started.getComponent() != null && started.getComponent().getPackageName().equals(activity.getPackageName())) {
                // The current activity is stopped but not destroyed, so it can come back when the
                // new one finishes.
                controller.pause().stop();
                below.push(controller);
                controller = Robolectric.buildActivity((Class<Activity>) Class.forName(started.getComponent().getClassName()), started).setup();
                activity = controller.get();
                settle();
            } else if (activity.isFinishing() && !below.isEmpty()) {
                controller.pause().stop().destroy();
                controller = below.pop();
                controller.restart().start().resume();
                activity = controller.get();
                settle();
            }
        }
        String png = System.getProperty("launch.png", "target/screen.png");
        System.out.println("== " + activity.getClass().getSimpleName() + (activity.isFinishing() ? " (finishing)" : ""));
        print(activity.getWindow().getDecorView());
        write(activity.getWindow().getDecorView(), png);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("== dialog");
            print(dialog.getWindow().getDecorView());
            // target/screen.png gives target/screen-dialog.png.
            write(dialog.getWindow().getDecorView(), png.replace(".png", "-dialog.png"));
        }
    }

    private static void settle() throws InterruptedException {
        // Forty rounds advance the looper by 4 seconds in total and sleep for 2 real seconds. The
        // sleeps give background threads real time to post their results.
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            Thread.sleep(50);
        }
    }

    /** The window that gets keys: the showing dialog, else the activity. */
    private static Window.Callback focused(Activity activity) {
        // A dialog that was dismissed is not returned, so keys then go to the activity.
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog : activity;
    }

    private static View find(View view, int id) {
        // Searches depth first and returns the first shown match.
        if (view.getId() == id && view.isShown()) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void print(View view) {
        // A hidden view hides its whole subtree, so none of its texts are printed.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    private static void write(View view, String path) throws Exception {
        // createBitmap rejects a width or height of zero, which a view that was never laid out
        // has.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(path)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("wrote " + path);
    }
}
