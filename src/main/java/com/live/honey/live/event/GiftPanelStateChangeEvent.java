/*
 * Reports the gift panel's height as an int when its state changes.
 */
package com.live.honey.live.event;

import event.BaseEvent;

public class GiftPanelStateChangeEvent extends BaseEvent {
  private int height;

  public GiftPanelStateChangeEvent(int height) {
    this.height = height;
  }

  public int getHeight() {
    return height;
  }
}
