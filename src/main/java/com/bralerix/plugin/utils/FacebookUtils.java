/*
 * Loads Facebook native ads per ad unit id, keeps loaded ones in a static map, and opens
 * FacebookInterstitialActivity to show them. On load errors it either falls back to AdMob, for the
 * two banner units and three specific error codes, or schedules one delayed retry using a separate
 * toggle counter per unit group. Load success is announced by local broadcast when asked. show
 * falls back to AdMob's banner unit while a new Facebook load starts.
 */
package com.bralerix.plugin.utils;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.NativeAd;
import com.bralerix.plugin.R;
import com.bralerix.plugin.activities.FacebookInterstitialActivity;
import com.bralerix.plugin.activities.MainActivity;
import com.bralerix.plugin.kika.common.service.ThreadService;

import java.util.HashMap;
import java.util.Map;

/**
 * Facebook Ad Utils
 */
public class FacebookUtils {
  /**
   * Holds only ads that finished loading; each success replaces the previous ad for that id, and
   * releaseAll empties it.
   */
  public static Map<String, NativeAd> nativeAdMap = new HashMap<>();
  /**
   * Each counter toggles between 0 and 1 to allow one delayed retry per pair of errors:
   * reloadCount serves the two banner units, back_reloadCount the recommend unit and
   * rd_reloadCount the back unit.
   */
  private static int reloadCount = 0;
  private static int back_reloadCount = 0;
  private static int rd_reloadCount = 0;

  public static void loadFacebookNativeAd(final Context context, final String facebook_ad_unit_id,
      final boolean broadcast) {

    // An empty or null id returns without loading anything.
    if (TextUtils.isEmpty(facebook_ad_unit_id)) return;

    // Every call creates a new NativeAd, which reaches the map only through onAdLoaded.
    NativeAd nativeAd = new NativeAd(context, facebook_ad_unit_id);
    nativeAd.setAdListener(new AdListener() {
      @Override public void onError(Ad ad, AdError adError) {
        if (facebook_ad_unit_id.equals(context.getString(R.string.fb_banner_ad_unit_id)) || facebook_ad_unit_id.equals(
            context.getString(R.string.fb_banner_ad_unit_id_interstitial))) {
          // For codes 1001, 1002 and 1203 no Facebook retry is made, and AdMob is set up instead.
          switch (adError.getErrorCode()) {
            case 1001:
            case 1002:
            case 1203:
              // Fall back to AdMob for these errors
              int id = R.string.banner_ad_unit_id;
              // The interstitial Facebook unit maps to the AdMob interstitial unit, and the other
              // banner unit maps to banner_ad_unit_id.
              if (facebook_ad_unit_id.equals(context.getString(R.string.fb_banner_ad_unit_id_interstitial))) {
                id = R.string.banner_ad_unit_id_interstitial;
              }
              AdmobUtils.init(context, context.getString(id), broadcast);
              // The load request always names banner_ad_unit_id; requestNewInterstitial does
              // nothing if that id has no map entry or is already loaded.
              AdmobUtils.requestNewInterstitial(context.getString(R.string.banner_ad_unit_id));
              break;
            default:
              // Example: the first error sets the counter to 1 and posts a reload after 15000 ms
              // on the main handler. If that reload also fails, the counter drops to 0 without a
              // retry, so the next fresh error retries again. These retries run without broadcast.
              if (reloadCount == 0) {
                ThreadService.getInstance().getMainHandler().postDelayed(new Runnable() {
                  @Override public void run() {
                    loadFacebookNativeAd(context, facebook_ad_unit_id, false);
                  }
                }, 15000);
                reloadCount = 1;
              } else {
                reloadCount = 0;
              }
          }
        } else if (facebook_ad_unit_id.equals(context.getString(R.string.facebook_ad_unit_id_recommend))) {
          // The recommend unit retries with broadcast on, whatever the original flag was.
          if (back_reloadCount == 0) {
            ThreadService.getInstance().getMainHandler().postDelayed(new Runnable() {
              @Override public void run() {
                loadFacebookNativeAd(context, facebook_ad_unit_id, true);
              }
            }, 15000);
            back_reloadCount = 1;
          } else {
            back_reloadCount = 0;
          }
        } else if (facebook_ad_unit_id.equals(context.getString(R.string.facebook_ad_unit_id_back))) {
          // The back unit retries with the caller's original broadcast flag; any other unit id is
          // never retried.
          if (rd_reloadCount == 0) {
            ThreadService.getInstance().getMainHandler().postDelayed(new Runnable() {
              @Override public void run() {
                loadFacebookNativeAd(context, facebook_ad_unit_id, broadcast);
              }
            }, 15000);
            rd_reloadCount = 1;
          } else {
            rd_reloadCount = 0;
          }
        }
      }

      @Override public void onAdLoaded(Ad ad) {
        nativeAdMap.put(facebook_ad_unit_id, (NativeAd) ad);
        if (broadcast) {
          // The fb_banner_ad_unit_id case sends "ad_loaded", the same action as
          // AdmobUtils.ACTION_AD_LOADED, so one receiver hears both networks; other units send
          // MainActivity.AD_LOAD_SUCCESS_ACTION.
          if (facebook_ad_unit_id.equals(context.getString(R.string.fb_banner_ad_unit_id))) {
            LocalBroadcastManager lbm = LocalBroadcastManager.getInstance(context);
            Intent intent = new Intent("ad_loaded");
            lbm.sendBroadcast(intent);
          } else {
            LocalBroadcastManager lbm = LocalBroadcastManager.getInstance(context);
            Intent intent = new Intent(MainActivity.AD_LOAD_SUCCESS_ACTION);
            lbm.sendBroadcast(intent);
          }
        }
      }

      @Override public void onAdClicked(Ad ad) {
        // A click on the recommend or back unit starts loading a replacement ad at once.
        if (facebook_ad_unit_id.equals(context.getString(R.string.facebook_ad_unit_id_recommend)) || facebook_ad_unit_id.equals(
            context.getString(R.string.facebook_ad_unit_id_back))) {
          loadFacebookNativeAd(context, facebook_ad_unit_id, broadcast);
        }
      }
    });
    nativeAd.loadAd();
  }

  public static void releaseAll() {
    if (nativeAdMap != null && !nativeAdMap.isEmpty()) {
      nativeAdMap.clear();
    }
  }

  public static boolean show(final String ad_unit_id, final Context context) {
    if (TextUtils.isEmpty(ad_unit_id) || context == null) {
      return false;
    }

    // A loaded ad is passed to FacebookInterstitialActivity by its unit id in the "facebook"
    // extra; NEW_TASK allows a non-activity context.
    if (nativeAdMap.get(ad_unit_id) != null && nativeAdMap.get(ad_unit_id).isAdLoaded()) {
      Intent intent = new Intent(context, FacebookInterstitialActivity.class);
      intent.putExtra("facebook", ad_unit_id);
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      context.startActivity(intent);
      return true;
    } else {
      // The fallback shows the AdMob banner_ad_unit_id ad only if it is loaded, and starts a fresh
      // Facebook load without broadcast; the method returns false even when the AdMob ad appeared.
      AdmobUtils.show(context.getString(R.string.banner_ad_unit_id));
      loadFacebookNativeAd(context, ad_unit_id, false);
    }
    return false;
  }
}
