/*
 * Carries whether PK is opened plus an int state.
 */
package com.live.honey.live.event;

import event.BaseEvent;

public class HandlePKEvent extends BaseEvent {
  private boolean isOpen;
  private int state;

  /**
   * Leaves state at 0; use the two-argument constructor when a state is needed.
   */
  public HandlePKEvent(boolean isOpen) {
    this.isOpen = isOpen;
  }

  public int getState() {
    return state;
  }

  public boolean isOpen() {
    return isOpen;
  }

  public HandlePKEvent(boolean isOpen, int state) {
    this.isOpen = isOpen;
    this.state = state;
  }
}
