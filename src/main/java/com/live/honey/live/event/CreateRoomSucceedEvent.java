/*
 * Carries the id of a newly created room, fixed at construction and read through getRoomId.
 */
package com.live.honey.live.event;

import event.BaseEvent;

public class CreateRoomSucceedEvent extends BaseEvent {
  private String roomId;

  public CreateRoomSucceedEvent(String roomId) {
    this.roomId = roomId;
  }

  public String getRoomId() {
    return roomId;
  }
}
