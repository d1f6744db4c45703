/*
 * A single callback with no arguments, invoked when a panel runs its setup.
 */
package com.live.honey.module.message.view;

public interface SetupCallback {
  void onSetup();
}
