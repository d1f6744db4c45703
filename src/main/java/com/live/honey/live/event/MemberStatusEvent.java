/*
 * Carries a member flag with the room and star ids it applies to; the flag and room id can be
 * changed after construction, but the star id cannot.
 */
package com.live.honey.live.event;

import event.BaseEvent;

// 跟新直播间会员状态
public class MemberStatusEvent extends BaseEvent {
  private boolean isMember;
  private String roomId;
  private String starId;

  public MemberStatusEvent(boolean isMember,String roomId,String starId) {
    this.isMember = isMember;
    this.roomId = roomId;
    this.starId = starId;
  }

  public String getRoomId() {
    return roomId;
  }

  public String getStarId() {
    return starId;
  }

  public boolean isMember() {
    return isMember;
  }

  public void setMember(boolean member) {
    isMember = member;
  }

  public void setRoomId(String roomId) {
    this.roomId = roomId;
  }

  /**
   * Prints only isMember and roomId and leaves starId out, for example
   * MemberStatusEvent{isMember=true, roomId='r1'}.
   */
  @Override public String toString() {
    return "MemberStatusEvent{" +
        "isMember=" + isMember +
        ", roomId='" + roomId + '\'' +
        '}';
  }
}
