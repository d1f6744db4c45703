/*
 * Carries whether a PK round has started, fixed at construction.
 */
package com.live.honey.live.event;

import event.BaseEvent;

public class PKStateEvent extends BaseEvent {
  private boolean isStart;

  public PKStateEvent(boolean isStart) {
    this.isStart = isStart;
  }

  public boolean isStart() {
    return isStart;
  }
}
