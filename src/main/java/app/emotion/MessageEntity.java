package app.emotion;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

/**
 * The last message of one chat as stored in tb_message, keyed by userID (the remote user or group
 * id).
 */
@Keep
public class MessageEntity {
    @NonNull
    public String userID = "";
    public String content;
    public long time;
    public int showType;
    public int showRed;
    public String chatType;
    public String name;
    public String icon;
    public int relation;
}
