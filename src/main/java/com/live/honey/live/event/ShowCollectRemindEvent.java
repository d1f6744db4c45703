/*
 * Carries the room id for which a follow reminder should be shown.
 */
package com.live.honey.live.event;

import event.BaseEvent;

//展示关注提醒
public class ShowCollectRemindEvent extends BaseEvent {
  private String roomId;

  public ShowCollectRemindEvent(String roomId) {
    this.roomId = roomId;
  }

  public String getRoomId() {
    return roomId;
  }
}
