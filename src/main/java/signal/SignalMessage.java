package signal;

import com.squareup.wire.Message;

/**
 * One link signal from a down group: its id, send time, business extra and decoded body.
 */
public abstract class SignalMessage {
    private final String msgId;
    private final long time;
    private final String extra;
    private final Message body;

    protected SignalMessage(String msgId, Long time, String extra, Message body) {
        this.msgId = msgId;
        this.time = time == null ? 0 : time;
        this.extra = extra;
        this.body = body;
    }

    public String getMsgId() {
        return msgId;
    }

    public long getTime() {
        return time;
    }

    public String getExtra() {
        return extra;
    }

    public Message getBody() {
        return body;
    }
}
