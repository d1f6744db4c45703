/*
 * Replaces the parent's handling with handling for header message type 12, which posts a
 * TimedMessageRecord. Because handlePacket is overridden whole, this class does not handle type 6
 * packets.
 */
package im.handler;

import com.lanritia.im.liveim.impb.packet.DecodedPacket;
import com.squareup.wire.Message;

import eventbus.EventBusHelper;
import app.net.PacketParser;
import live.LiveSessionService;
import app.message.TimedMessageRecord;
import app.im.proto2.ServerMsg;

public class TypedPacketHandler extends ImPacketHandler {

    @Override
    public void handlePacket(DecodedPacket packet) {
        Message message = PacketParser.parse(packet);
        if (null != message && message instanceof ServerMsg) {
            int command = packet.getPacketHeader().getMsgType();
            if (command == 12) {
                // Tagged with LiveSessionService's simple class name, as in the parent, and the
                // packet is cleared after posting.
                TimedMessageRecord timedMessageRecord = TimedMessageRecord.fromProto2(((ServerMsg) message), LiveSessionService.class.getSimpleName());
                EventBusHelper.post(timedMessageRecord);
                packet.clear();
            }
        }
    }
}
