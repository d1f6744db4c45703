/*
 * Exposes the official message list as a public field; the passed list is stored by reference, not
 * copied.
 */
package com.live.honey.live.event;

import com.live.honey.live.bean.LiveRoomExtBean;

import java.util.List;

import event.BaseEvent;

public class OfficialMsgEvent extends BaseEvent {
  public List<LiveRoomExtBean.OfficialMsg> officialMsg;

  public OfficialMsgEvent(List<LiveRoomExtBean.OfficialMsg> officialMsg) {
    this.officialMsg = officialMsg;
  }
}
