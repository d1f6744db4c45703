/*
 * Asks listeners to close the live room, with flags for whether a float window exists and whether
 * exit is allowed.
 */
package com.live.honey.live.event;

import event.BaseEvent;

public class CloseLiveEvent extends BaseEvent {
  private boolean hasFloatWindow;
  private boolean canExit;

  public boolean isCanExit() {
    return canExit;
  }

  public boolean isHasFloatWindow() {
    return hasFloatWindow;
  }

  /**
   * canExit stays false with this constructor.
   */
  public CloseLiveEvent(boolean hasFloatWindow) {
    this.hasFloatWindow = hasFloatWindow;
  }

  public CloseLiveEvent(boolean hasFloatWindow, boolean canExit) {
    this.canExit = canExit;
    this.hasFloatWindow = hasFloatWindow;
  }
}
