package com.live.honey.bean;

/**
 * 会话消息事件。chatType tells what data carries (2 new group message, 3 new message, 5 send state, 6 session, 7 removed group id, 8 recall).
 */
public class MessageEvent {
    public int chatType;
    public Object data;
    public MessageEvent(int chatType, Object data) {
        this.chatType = chatType;
        this.data = data;
    }
}
