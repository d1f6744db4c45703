/*
 * Converts a DownGroup's units into SignalMessage objects and appends them to the caller's list.
 * parse walks the units in order and calls toMessage for each one. toMessage picks a message class
 * by the unit's type and gives it the payload field of that same type. A null result means the
 * unit is dropped, so one unusable unit does not stop the rest of the batch.
 */
package app.im;

import java.util.List;

import app.im.proto.DownGroup;
import app.im.proto.DownUnit;
import signal.ApplyLinkMessage;
import signal.CancelLinkMessage;
import signal.ConfirmLinkMessage;
import signal.CustomMessage;
import signal.DestroyChannelMessage;
import signal.InviteLinkMessage;
import signal.KickUserMessage;
import signal.LinkProfileMessage;
import signal.SignalMessage;

/**
 * Turns the units of a link down group into signal messages, in order. Units of an unknown type
 * are skipped.
 */
public final class MessageParser {

    private MessageParser() {
    }

    /**
     * Only appends and never clears out; a null group or a null unit list returns with out
     * untouched.
     */
    public static void parse(DownGroup group, List<SignalMessage> out) {
        if (group == null || group.units == null) {
            return;
        }
        for (DownUnit unit : group.units) {
            SignalMessage message = toMessage(unit);
            if (message != null) {
                out.add(message);
            }
        }
    }

    private static SignalMessage toMessage(DownUnit unit) {
        if (unit == null || unit.type == null) {
            return null;
        }
        // Every kind of message takes the same id, time and business extension, so they are read
        // once here; time may stay null.
        String id = unit.msgid;
        Long time = unit.msg_time;
        String extra = unit.businessExt;
        switch (unit.type) {
            case ReceiveApplyLink:
                return new ApplyLinkMessage(id, time, extra, unit.ReceiveApplyLink_);
            case ReceiveInviteLink:
                return new InviteLinkMessage(id, time, extra, unit.ReceiveInviteLink_);
            case ReceiveConfirmLink:
                return new ConfirmLinkMessage(id, time, extra, unit.ReceiveConfirmLink_);
            case LinkProfile:
                return new LinkProfileMessage(id, time, extra, unit.LinkProfile_);
            case ReceiveKickUser:
                return new KickUserMessage(id, time, extra, unit.ReceiveKickUser_);
            case ReceiveDestroyChannel:
                return new DestroyChannelMessage(id, time, extra, unit.ReceiveDestroyChannel_);
            case ReceiveCancelLink:
                return new CancelLinkMessage(id, time, extra, unit.ReceiveCancelLink_);
            case DownCustomMessage:
                return new CustomMessage(id, time, extra, unit.DownCustomMessage_);
            // Types without a case give null, which parse skips.
            default:
                return null;
        }
    }
}
