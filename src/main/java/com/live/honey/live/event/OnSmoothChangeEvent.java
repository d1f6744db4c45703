/*
 * Carries a down flag; the private no-arg constructor means callers must always pass it.
 */
package com.live.honey.live.event;

import event.BaseEvent;

public class OnSmoothChangeEvent extends BaseEvent {
  private boolean isDown = true;

  public boolean isDown() {
    return isDown;
  }

  public OnSmoothChangeEvent(boolean isDown) {
    this.isDown = isDown;
  }

  private OnSmoothChangeEvent() {
  }
}
