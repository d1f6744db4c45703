package app.emotion;

import androidx.annotation.Keep;

/**
 * One row of the chat list, read from tb_message. A relation of 1 marks a folded (greeting) chat.
 */
@Keep
public class ChatInfo {
    public String userID;
    public String content;
    public long time;
    public int showType;
    public int showRed;
    public String chatType;
    public String name;
    public String icon;
    public int relation;
    /** Set by the chat list from the batch online-status request; not stored. */
    public com.live.honey.bean.OnlineStatus onlineStatus;
    /** Not stored in tb_message. */
    public int greetingState;
    public String signature;

    public int getFlag() {
        return relation;
    }

    public String getChatId() {
        return userID;
    }

    public String getId() {
        return userID;
    }

    public String getUserId() {
        return userID;
    }

    public String getUid() {
        return userID;
    }

    public String getType() {
        return chatType;
    }
}
