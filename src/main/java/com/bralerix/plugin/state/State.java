package com.bralerix.plugin.state;

import android.content.Context;

/**
 * What the activate button does for the keyboard package in its current state.
 */
public abstract class State {
  /**
   * The keyboard package that action acts on.
   */
  protected String imePkgName;

  public State(String imePkgName) {
    this.imePkgName = imePkgName;
  }

  /**
   * Runs when the activate button is tapped.
   */
  public abstract void action(Context context);
}
