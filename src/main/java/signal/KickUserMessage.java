package signal;

import com.squareup.wire.Message;

/**
 * A user was removed from the link.
 */
public class KickUserMessage extends SignalMessage {
    public KickUserMessage(String msgId, Long time, String extra, Message body) {
        super(msgId, time, extra, body);
    }
}
