/*
 * Carries the treasure box result bean to whoever shows it; the bean is stored and returned
 * unchanged.
 */
package com.live.honey.live.event;

import com.live.honey.live.bean.BoxInfoBean;

import event.BaseEvent;

/**
 * 开宝箱结果
 */
public class ShowBoxResultEvent extends BaseEvent {

  private BoxInfoBean boxInfoBean;

  public ShowBoxResultEvent(BoxInfoBean boxInfoBean) {
    this.boxInfoBean = boxInfoBean;
  }

  public BoxInfoBean getBoxInfoBean() {
    return boxInfoBean;
  }
}
