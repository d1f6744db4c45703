/*
 * Wraps one decoded live-room payload of type T as a bus event. Construction sets only the
 * payload; the handler then sets the message id, server time, room id and all-platform flag from
 * the enclosing group before posting it.
 */
package com.live.honey.live.proto;

import event.BaseEvent;

public class PbRoomMessage<T> extends BaseEvent {

    private T msg;
    private String msgId;
    private long msgTime;
    private String roomId;
    private boolean isAllPlatform;
    /**
     * Starts as true, and the handler shown never calls setInRoom, so any other value comes from
     * other callers.
     */
    private boolean inRoom = true;

    public PbRoomMessage(T msg) {
        this.msg = msg;
    }

    public T getMsg() {
        return msg;
    }

    public String getMsgId() {
        return msgId;
    }

    public long getMsgTime() {
        return msgTime;
    }

    public String getRoomId() {
        return roomId;
    }

    public boolean isAllPlatform() {
        return isAllPlatform;
    }

    public boolean isInRoom() {
        return inRoom;
    }

    public void setAllPlatform(boolean allPlatform) {
        isAllPlatform = allPlatform;
    }

    public void setInRoom(boolean inRoom) {
        this.inRoom = inRoom;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public void setMsgTime(long msgTime) {
        this.msgTime = msgTime;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    /**
     * inRoom is not included in the text form, so two messages that differ only in that flag log
     * the same.
     */
    @Override
    public String toString() {
        return "PbRoomMessage{" +
                "msg=" + msg +
                ", msgId='" + msgId + '\'' +
                ", msgTime=" + msgTime +
                ", roomId=" + roomId +
                ", isAllPlatform=" + isAllPlatform +
                '}';
    }
}
