/*
 * Opens the keyboard app when its IME is not yet active, trying its NavigationActivity first and
 * then the app's default launch intent.
 */
package com.bralerix.plugin.state;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

public class InactiveState extends State {

  public InactiveState(String imePkgName) {
    super(imePkgName);
  }

  @Override public void action(Context context) {
    startKeyboard(context);
  }

  private void startKeyboard(Context context) {
    Intent intent = new Intent();
    try {
      intent.setAction(Intent.ACTION_MAIN);
      intent.setClassName(imePkgName, "com.bralerix.ikeyboarduirestruct.NavigationActivity");
      intent.setFlags(
          Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
      context.startActivity(intent);
    } catch (Exception e) {
      e.printStackTrace();
      // Fall back to the keyboard's default launcher activity
      PackageManager packageManager = context.getPackageManager();
      // The intent is replaced by the one PackageManager returns for imePkgName; a failure here is
      // only printed and nothing opens.
      try {
        intent = packageManager.getLaunchIntentForPackage(imePkgName);
        context.startActivity(intent);
      } catch (Exception e1) {
        e1.printStackTrace();
      }
    }
  }
}
