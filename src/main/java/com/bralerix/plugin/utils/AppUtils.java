/*
 * Static helpers for other packages: checking whether an app is installed, reading its version or
 * label, telling whether a given keyboard is the current default input method, opening the Play
 * Store or a browser, and launching the keyboard. Most catch their own failures and report them as
 * false, 0, null or a toast.
 */
package com.bralerix.plugin.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.bralerix.plugin.R;
import com.bralerix.plugin.state.EmojiReadyState;

import java.util.List;

public class AppUtils {
  public static boolean isForIkey() {
    // The literal ends with "ikey", so this returns true.
    return "themeTheme_little_ikey".endsWith("ikey");
  }

  public static boolean isPackageInstalled(@NonNull Context context, @NonNull String packageName) {
    try {
      // Only whether the lookup throws NameNotFoundException matters; the returned info is
      // discarded.
      context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
    } catch (PackageManager.NameNotFoundException e) {
      return false;
    }
    return true;
  }

  public static int getPackageVersion(Context context, String packageName) {
    try {
      // Only NameNotFoundException is mapped to 0, so a missing package gives 0 while an installed
      // one gives its versionCode.
      Context packageContext =
          context.createPackageContext(packageName,
              Context.CONTEXT_INCLUDE_CODE | Context.CONTEXT_IGNORE_SECURITY);
      return packageContext.getPackageManager().
          getPackageInfo(packageName, 0).versionCode;
    } catch (PackageManager.NameNotFoundException e) {
      return 0;
    }
  }

  public static String getApplicationName(@NonNull Context context, @NonNull String packageName) {
    String appName = null;
    PackageManager pm = context.getPackageManager();
    try {
      // GET_UNINSTALLED_PACKAGES also finds packages that were removed but kept their data; any
      // exception leaves the name null.
      PackageInfo pInfo = pm.getPackageInfo(packageName, PackageManager.GET_UNINSTALLED_PACKAGES);
      appName = pm.getApplicationLabel(pInfo.applicationInfo).toString();
    } catch (Exception ignored) {
    }
    return appName;
  }

  public static boolean isImeActivated(@NonNull Context context, @NonNull String packageName) {
    InputMethodManager imm =
        (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
    // DEFAULT_INPUT_METHOD holds the id of the currently selected keyboard. The loop returns true
    // only when an installed IME both belongs to packageName and has that id, so a keyboard that
    // is merely installed gives false.
    String curImeId =
        Settings.Secure.getString(context.getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD);
    List<InputMethodInfo> infos = imm.getInputMethodList();
    for (InputMethodInfo info : infos) {
      if (info.getPackageName().equals(packageName) && info.getId().equals(curImeId)) {
        return true;
      }
    }
    return false;
  }

  public static void gotoGooglePlay(Context context, String packageName) {
    if (!TextUtils.isEmpty(packageName) && context != null) {
      Intent intent = new Intent();
      try {
        intent.setAction(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("market://details?id=" + packageName));
        intent.setPackage("com.android.vending");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
      } catch (Exception e) {
        try {
          // Clearing the package lets any app that handles market: uris open it; if none does, a
          // short no_market toast is shown.
          intent.setPackage(null);
          context.startActivity(intent);
        } catch (Exception e2) {
          Toast.makeText(context, context.getResources().getString(R.string.no_market),
              Toast.LENGTH_SHORT).show();
        }
      }
    }
  }

  /**
   * Uses the Play Store activity directly; on any failure falls back to a plain browser view of
   * the same url. Returns whether the store or a browser opened.
   */
  public static boolean startGooglePlayOrByBrowser(Context ctx, String url) {
    try {
      Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
      // Naming the activity class makes the intent explicit, so it fails when that class is
      // absent, and the catch then tries the browser.
      browserIntent.setClassName("com.android.vending", "com.android.vending.AssetBrowserActivity");
      browserIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

      ctx.startActivity(browserIntent);
      return true;
    } catch (Exception e) {
      return openBrowser(ctx, url);
    }
  }

  /**
   * Failures, including no app to handle the uri, are silently ignored and give false.
   */
  public static boolean openBrowser(Context ctx, String uri) {
    try {
      Intent it = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
      // NEW_TASK lets this start from a non-activity context.
      it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      ctx.startActivity(it);
      return true;
    } catch (Exception ignored) {
      return false;
    }
  }

  public static void startKeyboard(Context context) {
    // Goes through EmojiReadyState, so the launch carries the from_third_emoji flag; AdmobUtils's
    // close listener uses this entry point.
    EmojiReadyState.startKeyboard(context);
  }
}
