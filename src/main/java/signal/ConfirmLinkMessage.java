/*
 * Only passes its four values on to SignalMessage, where a null time becomes zero.
 */
package signal;

import com.squareup.wire.Message;

/**
 * A link request was accepted.
 */
public class ConfirmLinkMessage extends SignalMessage {
    public ConfirmLinkMessage(String msgId, Long time, String extra, Message body) {
        super(msgId, time, extra, body);
    }
}
