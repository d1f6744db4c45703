/*
 * Carries an open flag, readable both as a public field and through isOpen.
 */
package com.live.honey.live.event;

import event.BaseEvent;

public class HandlePKStateEvent extends BaseEvent {
  public boolean isOpen;

  public HandlePKStateEvent(boolean isOpen) {
    this.isOpen = isOpen;
  }

  public boolean isOpen() {
    return isOpen;
  }
}
