/*
 * Decides whether to show a loaded interstitial ad or open the keyboard app's NavigationActivity
 * directly, flagging that launch as coming from the emoji entry. Online with the Facebook app
 * present, it uses the Facebook native ad, and otherwise the AdMob interstitial. When offline, or
 * when the chosen ad is not loaded, it launches at once.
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

public class EmojiReadyState extends ReadyState {
  private static final String FROMTHIRD = "from_third_emoji";

  public EmojiReadyState(String imePkgName) {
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
        // Showing the ad does not launch the keyboard here; when this AdMob unit closes,
        // AdmobUtils's listener calls AppUtils.startKeyboard, which leads back to startKeyboard
        // below.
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

  /**
   * Static because pkgName is the static field inherited from ReadyState. NEW_TASK lets a
   * non-activity context start it, and CLEAR_TOP reuses an existing NavigationActivity. Any
   * failure, such as the package or activity being absent, is printed and nothing opens.
   */
  public static void startKeyboard(Context context) {
    Intent intent = new Intent();
    try {
      intent.setAction(Intent.ACTION_MAIN);
      intent.setClassName(pkgName, "com.bralerix.ikeyboarduirestruct.NavigationActivity");
      intent.setFlags(
          Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
      intent.putExtra(FROMTHIRD, true);
      context.startActivity(intent);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
}
