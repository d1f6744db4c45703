/*
 * Carries the wheel data bean, held in a field named turnTableBean, for showing the wheel.
 */
package com.live.honey.live.event;

import com.live.honey.live.bean.WheelDataBean;

import event.BaseEvent;

public class ShowWheelEvent extends BaseEvent {
  private WheelDataBean turnTableBean;

  public ShowWheelEvent(WheelDataBean turnTableBean) {
    this.turnTableBean = turnTableBean;
  }

  public WheelDataBean getTurnTableBean() {
    return turnTableBean;
  }
}
