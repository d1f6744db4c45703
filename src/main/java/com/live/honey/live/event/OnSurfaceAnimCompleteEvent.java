/*
 * Carries the id of the surface animation that finished.
 */
package com.live.honey.live.event;

import event.BaseEvent;

public class OnSurfaceAnimCompleteEvent extends BaseEvent {
  String id;

  public String getId() {
    return id;
  }

  /**
   * Returns this so the id can be reset within a chained call.
   */
  public OnSurfaceAnimCompleteEvent setId(String id) {
    this.id = id;
    return this;
  }

  public OnSurfaceAnimCompleteEvent(String id) {
    this.id = id;
  }
}
