/*
 * Carries whether the network is available, so listeners can show or hide the offline tip bar.
 */
package com.live.honey.live.event;

import event.BaseEvent;

//断网提示条
public class NetworkTipEvent extends BaseEvent {
  private boolean hasNetwork;

  public NetworkTipEvent(boolean hasNetwork) {
    this.hasNetwork = hasNetwork;
  }

  public boolean isHasNetwork() {
    return hasNetwork;
  }
}
