package com.bralerix.plugin.state;

import android.content.Context;

/**
 * Placeholder until the real state is known; its action does nothing.
 */
public class EmptyState extends State {

  public EmptyState(String imePkgName) {
    super(imePkgName);
  }

  /**
   * Tapping the button in this state has no effect.
   */
  @Override public void action(Context context) {
  }
}
