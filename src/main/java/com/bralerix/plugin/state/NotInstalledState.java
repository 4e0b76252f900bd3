package com.bralerix.plugin.state;

import android.content.Context;

import com.bralerix.plugin.utils.AppUtils;

/**
 * The keyboard is not installed: opens its store page.
 */
public class NotInstalledState extends State {

  public NotInstalledState(String imePkgName) {
    super(imePkgName);
  }

  @Override public void action(Context context) {
    AppUtils.gotoGooglePlay(context, imePkgName);
  }
}
