/*
 * Keeps one AdMob interstitial per ad unit id in a static map and wraps loading, showing and
 * release. init must run first to create the entry and attach the listener. requestNewInterstitial
 * then loads, and show displays a loaded ad. On close, the listener reloads when the Facebook app
 * is absent and, for the interstitial unit, opens the keyboard. Load results can be sent as local
 * broadcasts.
 */
package com.bralerix.plugin.utils;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.bralerix.plugin.R;
import com.bralerix.plugin.kika.utils.PackageUtil;

import java.util.HashMap;
import java.util.Map;

public class AdmobUtils {
  public final static String TAG = "AdmobUtils";
  /**
   * Keyed by ad unit id; entries are added only by init and removed only by release.
   */
  public static Map<String, InterstitialAd> interstitialAdMap = new HashMap<>();
  public static final String ACTION_AD_LOADED = "ad_loaded";
  public static final String ACTION_AD_FAILED_TO_LOAD = "ad_failed_to_load";

  public static void init(final Context context, final String ad_unit_id, final boolean isBroadCast) {
    if (context == null) return;

    InterstitialAd interstitialAd;
    // An existing entry is reused, but its listener is replaced below, so the latest call's
    // context and isBroadCast take effect.
    if (!interstitialAdMap.containsKey(ad_unit_id)) {
      interstitialAd = new InterstitialAd(context);
      interstitialAd.setAdUnitId(ad_unit_id);
      interstitialAdMap.put(ad_unit_id, interstitialAd);
    } else {
      interstitialAd = interstitialAdMap.get(ad_unit_id);
    }

    interstitialAd.setAdListener(new AdListener() {
      @Override public void onAdLoaded() {
        if (isBroadCast) {
          broadcast(context, ACTION_AD_LOADED);
        }
      }

      @Override public void onAdFailedToLoad(int errorCode) {
        if (isBroadCast) {
          broadcast(context, ACTION_AD_FAILED_TO_LOAD);
        }
      }

      @Override public void onAdLeftApplication() {
      }

      // A reload happens only when PackageUtil.isFbInstalled is false; the keyboard opens only for
      // banner_ad_unit_id_interstitial, so other units just close.
      @Override public void onAdClosed() {
        if (!PackageUtil.isFbInstalled) {
          requestNewInterstitial(ad_unit_id);
        }
        if (ad_unit_id.equals(context.getString(R.string.banner_ad_unit_id_interstitial))) {
          AppUtils.startKeyboard(context);
        }
      }
    });
  }

  public static void requestNewInterstitial(String ad_unit_id) {
    InterstitialAd interstitialAd = interstitialAdMap.get(ad_unit_id);
    // Does nothing if init was never called for this id or an ad is already loaded, so a ready ad
    // is not replaced by a new request.
    if (interstitialAd != null && !interstitialAd.isLoaded()) {
      AdRequest adRequest = new AdRequest.Builder()
          .addTestDevice("4022DD3D3A54BCF940AC1BDF80518A99")
          .build();

      interstitialAd.loadAd(adRequest);
    }
  }

  /**
   * Returns true only when a loaded ad was shown; false covers both a missing entry and an
   * unloaded ad.
   */
  public static boolean show(String ad_unit_id) {
    InterstitialAd interstitialAd = interstitialAdMap.get(ad_unit_id);
    if (interstitialAd != null && interstitialAd.isLoaded()) {
      interstitialAd.show();
      return true;
    }
    return false;
  }

  public static void show(InterstitialAd interstitialAd) {
    if (interstitialAd != null && interstitialAd.isLoaded()) {
      interstitialAd.show();
    }
  }

  /**
   * Removes only the map entry; a later init for the same id creates a new InterstitialAd.
   */
  public static void release(String ad_unit_id) {
    InterstitialAd interstitialAd = interstitialAdMap.get(ad_unit_id);
    if (interstitialAd != null) {
      interstitialAdMap.remove(ad_unit_id);
    }
  }

  /**
   * Sends an intent with no extras through LocalBroadcastManager, so only receivers in this
   * process hear it.
   */
  public static void broadcast(Context context, String action) {
    LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(context);
    Intent intent = new Intent(action);
    localBroadcastManager.sendBroadcast(intent);
  }
}
