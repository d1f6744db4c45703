/*
 * Callbacks that a panel uses to report changes in visibility and expansion.
 */
package com.live.honey.module.message.view;

public interface PanelStateListener {
  void onVisibilityChanged(boolean visible);

  void onExpandChanged(boolean expand);
}
