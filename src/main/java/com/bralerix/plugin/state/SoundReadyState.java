/*
 * Shows a stored AdMob interstitial if it is loaded, otherwise opens the keyboard's
 * NavigationActivity with a from_third_sound flag; unlike the emoji and sticker states it checks
 * neither the network nor the Facebook app.
 */
package com.bralerix.plugin.state;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.ads.InterstitialAd;
import com.bralerix.plugin.R;
import com.bralerix.plugin.utils.AdmobUtils;

public class SoundReadyState extends ReadyState {
  private static final String FROMTHIRD = "from_third_sound";

  public SoundReadyState(String imePkgName) {
    super(imePkgName);
  }

  @Override public void action(Context context) {
    // The AdMob map is queried with the fb_banner_ad_unit_id_interstitial string, so an ad is
    // found only if AdmobUtils.init was called with that same string.
    InterstitialAd interstitialAd =
        AdmobUtils.interstitialAdMap.get(context.getString(R.string.fb_banner_ad_unit_id_interstitial));
    if (interstitialAd != null && interstitialAd.isLoaded()) {
      AdmobUtils.show(interstitialAd);
    } else {
      startKeyboard(context);
    }
  }

  /**
   * Same launch as EmojiReadyState.startKeyboard apart from the extra key; failures are printed
   * and swallowed.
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
