/*
 * Carries whether the room is collected; the private no-arg constructor forces callers to supply
 * the flag.
 */
package com.live.honey.live.event;

import event.BaseEvent;

public class CollectEvent extends BaseEvent {
  private boolean isCollect;

  public boolean isCollect() {
    return isCollect;
  }

  public CollectEvent(boolean isCollect) {
    this.isCollect = isCollect;
  }

  private CollectEvent() {
  }
}
