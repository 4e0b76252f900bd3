/*
 * Chooses between an interstitial ad and opening the keyboard app with a sticker extra when this
 * state acts. Online, it prefers the Facebook native ad if the Facebook app is installed, else the
 * AdMob interstitial, and launches directly when the chosen ad is not loaded. Offline, it launches
 * straight away.
 */
package com.bralerix.plugin.state;

import android.content.Context;
import android.content.Intent;

import com.facebook.ads.NativeAd;
import com.google.android.gms.ads.InterstitialAd;
import com.bralerix.plugin.R;
import com.bralerix.plugin.kika.http.NetworkTools;
import com.bralerix.plugin.kika.utils.PackageUtil;
import com.bralerix.plugin.utils.AdmobUtils;
import com.bralerix.plugin.utils.FacebookUtils;

public class StickerReadyState extends ReadyState {

  public StickerReadyState(String imePkgName) {
    super(imePkgName);
  }

  @Override public void action(Context context) {
    if (NetworkTools.isNetworkConnected(context)) {
      if (PackageUtil.isFbInstalled) {
        NativeAd nativeAd =
            FacebookUtils.nativeAdMap.get(context.getString(R.string.fb_banner_ad_unit_id_interstitial));
        if (nativeAd != null && nativeAd.isAdLoaded()) {
          FacebookUtils.show(context.getString(R.string.fb_banner_ad_unit_id_interstitial), context);
        } else {
          startKeyboard(context);
        }
      } else {
        InterstitialAd interstitialAd =
            AdmobUtils.interstitialAdMap.get(context.getString(R.string.banner_ad_unit_id_interstitial));
        // When this AdMob ad closes, AdmobUtils's listener launches the keyboard through
        // AppUtils.startKeyboard, which delegates to EmojiReadyState.startKeyboard.
        if (interstitialAd != null && interstitialAd.isLoaded()) {
          AdmobUtils.show(interstitialAd);
        } else {
          startKeyboard(context);
        }
      }
    } else {
      startKeyboard(context);
    }
  }

  public static void startKeyboard(Context context) {
    Intent intent = new Intent();
    try {
      intent.setAction(Intent.ACTION_MAIN);
      intent.setClassName(pkgName, "com.bralerix.ikeyboarduirestruct.NavigationActivity");
      intent.setFlags(
          Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
      // The launch carries currentFragment set to "sticker" and no from_third flag; exceptions are
      // printed and nothing starts.
      intent.putExtra("currentFragment", "sticker");
      context.startActivity(intent);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
}
