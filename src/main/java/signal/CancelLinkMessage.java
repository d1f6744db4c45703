package signal;

import com.squareup.wire.Message;

/**
 * A user withdrew a link request.
 */
public class CancelLinkMessage extends SignalMessage {
    public CancelLinkMessage(String msgId, Long time, String extra, Message body) {
        super(msgId, time, extra, body);
    }
}
