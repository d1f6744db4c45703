package signal;

import com.squareup.wire.Message;

/**
 * A business message carried over the link.
 */
public class CustomMessage extends SignalMessage {
    public CustomMessage(String msgId, Long time, String extra, Message body) {
        super(msgId, time, extra, body);
    }
}
