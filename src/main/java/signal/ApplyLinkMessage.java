package signal;

import com.squareup.wire.Message;

/**
 * A user asks to join the link.
 */
public class ApplyLinkMessage extends SignalMessage {
    public ApplyLinkMessage(String msgId, Long time, String extra, Message body) {
        super(msgId, time, extra, body);
    }
}
