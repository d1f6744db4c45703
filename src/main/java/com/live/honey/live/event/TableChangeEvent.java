/*
 * Carries top and bottom margins as public mutable fields, plus a first-init flag that starts true
 * and can be changed by its setter.
 */
package com.live.honey.live.event;

import event.BaseEvent;

public class TableChangeEvent extends BaseEvent {

  public int topMargin;
  public int bottomMargin;
  private boolean firstInitView = true;

  public boolean isFirstInitView() {
    return firstInitView;
  }

  public void setFirstInitView(boolean firstInitView) {
    this.firstInitView = firstInitView;
  }

  /**
   * bottomMargin stays 0 with this constructor.
   */
  public TableChangeEvent(int topMargin) {
    this.topMargin = topMargin;
  }

  public TableChangeEvent(int topMargin, int bottomMargin) {
    this.topMargin = topMargin;
    this.bottomMargin = bottomMargin;
  }


}
