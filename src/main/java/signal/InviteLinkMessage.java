package signal;

import com.squareup.wire.Message;

/**
 * The host invites a user to the link.
 */
public class InviteLinkMessage extends SignalMessage {
    public InviteLinkMessage(String msgId, Long time, String extra, Message body) {
        super(msgId, time, extra, body);
    }
}
