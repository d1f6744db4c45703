/*
 * Adds no fields or behaviour; only its type marks the channel-closed signal.
 */
package signal;

import com.squareup.wire.Message;

/**
 * The link channel was closed.
 */
public class DestroyChannelMessage extends SignalMessage {
    public DestroyChannelMessage(String msgId, Long time, String extra, Message body) {
        super(msgId, time, extra, body);
    }
}
