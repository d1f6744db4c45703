/*
 * Immutable event carrying a red-dot type and whether to show it; both are fixed in the
 * constructor.
 */
package com.live.honey.live.event;

import event.BaseEvent;

//底部工具栏小红点
public class BottomRedDotEvent extends BaseEvent {
  private boolean isShow;
  private int type;

  public BottomRedDotEvent(int type, boolean isShow) {
    this.isShow = isShow;
    this.type = type;
  }

  public int getType() {
    return type;
  }

  public boolean isShow() {
    return isShow;
  }
}
