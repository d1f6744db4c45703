package signal;

import com.squareup.wire.Message;

/**
 * The current link members and waiting users.
 */
public class LinkProfileMessage extends SignalMessage {
    public LinkProfileMessage(String msgId, Long time, String extra, Message body) {
        super(msgId, time, extra, body);
    }
}
