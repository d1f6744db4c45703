/*
 * Carries the trade number string for opening the room treasure box, fixed at construction.
 */
package com.live.honey.live.event;

import event.BaseEvent;

//直播间开宝箱
public class ShowTreasureBoxEvent extends BaseEvent {
  private String tradeNo;

  public ShowTreasureBoxEvent(String tradeNo) {
    this.tradeNo = tradeNo;
  }

  public String getTradeNo() {
    return tradeNo;
  }
}
