package com.bralerix.plugin.state;

import android.content.Context;

import com.bralerix.plugin.utils.AppUtils;

/**
 * The installed keyboard is too old: opens its store page to update it.
 */
public class LowVersionState extends State {

  public LowVersionState(String imePkgName) {
    super(imePkgName);
  }

  @Override public void action(Context context) {
    // Opens the keyboard's own store page, where the installed version can be updated.
    AppUtils.gotoGooglePlay(context, imePkgName);
  }
}
