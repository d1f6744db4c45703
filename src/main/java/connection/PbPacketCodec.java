/*
 * Codec used by PbConnection: decoding delegates to DecodedPacket, ping creation to
 * HeartbeatPacket, and processPacket routes each decoded packet through dispatchPacket to the
 * connection's id or type listeners.
 */
package connection;

import android.text.TextUtils;

import com.lanritia.im.liveim.impb.packet.DecodedPacket;
import com.lanritia.im.liveim.impb.packet.HeartbeatPacket;
import transport.Packet;

import java.nio.ByteBuffer;

public class PbPacketCodec extends PacketCodec {

    public PbPacketCodec() {

    }

    @Override
    public Packet decode(ByteBuffer buffer) throws Exception {
        return DecodedPacket.decodeBuffer(buffer);
    }

    @Override
    public Packet createPingPacket() {
        return new HeartbeatPacket();
    }

    @Override
    public void processPacket(BaseConnection connection, Packet packet) throws Exception {
        dispatchPacket(connection, packet);
    }

    /**
     * Hands the packet to the listener registered for its id, falling back to the one for its type.
     */
    public static void dispatchPacket(BaseConnection connection, Packet packet) throws Exception {
        MessageListener listener = null;
        // If an id listener exists but returns false, dispatch stops: listener is then non-null,
        // so the type listener is skipped. The type listener gets the packet only when the id is
        // empty or has no listener, and its return value is ignored.
        if (!TextUtils.isEmpty(packet.getId())) {
            listener = connection.getIdListener("" + packet.getId());
            if (listener != null && listener.onPacket(packet)) {
                return;
            }
        }
        if (listener == null) {
            listener = connection.getTypeListener(packet.getPacketType());
            if (listener != null) {
                listener.onPacket(packet);
            }
        }
    }

}
