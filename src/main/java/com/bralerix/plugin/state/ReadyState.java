package com.bralerix.plugin.state;

/**
 * The keyboard is the current input method. The package is kept statically, since the static
 * startKeyboard methods of the ready states read it.
 */
public abstract class ReadyState extends State {
  protected static String pkgName;

  public ReadyState(String imePkgName) {
    super(imePkgName);
    // Static and overwritten by every new ready state, so the most recently built one wins for
    // all.
    pkgName = imePkgName;
  }
}
