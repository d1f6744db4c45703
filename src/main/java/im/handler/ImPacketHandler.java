/*
 * Turns incoming IM packets that parse to a ServerMsg with header message type 6 into
 * MessageRecord events on the event bus.
 */
package im.handler;

import com.lanritia.im.liveim.impb.packet.DecodedPacket;
import com.squareup.wire.Message;

import eventbus.EventBusHelper;
import app.net.PacketParser;
import live.LiveSessionService;
import app.message.MessageRecord;
import app.im.proto2.ServerMsg;

public class ImPacketHandler implements PacketHandler<DecodedPacket> {

    public ImPacketHandler() {
    }

    @Override
    public void close() {
    }

    public void handlePacket(DecodedPacket packet) {
        Message message = PacketParser.parse(packet);
        if (null != message && message instanceof ServerMsg) {
            int command = packet.getPacketHeader().getMsgType();
            if (command == 6) {
                // The record is tagged with LiveSessionService's simple class name. The packet is
                // cleared only after the record has been posted.
                MessageRecord record = MessageRecord.fromProto((ServerMsg) message, LiveSessionService.class.getSimpleName());
                EventBusHelper.post(record);
                packet.clear();
            }
        }
    }

    @Override
    public boolean onPacket(DecodedPacket packet) {
        handlePacket(packet);
        return false;
    }
}
