package app.net;

import app.im.proto2.AppBarListener;
import app.im.proto2.AuthRet;
import app.im.proto2.ResponseInfo;
import app.im.proto2.ServerMsg;
import proto.ReconnectMsg;

import com.lanritia.im.liveim.impb.packet.DecodedPacket;
import com.squareup.wire.Message;

import java.io.IOException;

public class PacketParser {


    /**
     * packet must be non-null.
     */
    public static Message parse(DecodedPacket packet) {
        return decode(packet.getType(), packet.getData());
    }

    /**
     * Maps a packet type byte to its Wire message: 4 (SAUTH_RET) is the AuthRet of the auth
     * exchange, 9 (RECONN) a ReconnectMsg, and types 6 and 12 both decode as ServerMsg. An unknown
     * type or a failed decode returns null, so callers must check for null.
     */
    public static Message decode(byte type, byte[] data) {
        switch (type) {
            case 4:
                try {
                    return AuthRet.ADAPTER.decode(data);
                } catch (IOException e) {
                    // The decode error is only printed, and control breaks out to return null.
                    e.printStackTrace();
                }
                break;
            case 7:
                try {
                    return ResponseInfo.ADAPTER.decode(data);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                break;
            case 8:
                try {
                    return AppBarListener.ADAPTER.decode(data);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                break;
            case 9:
                try {
                    return ReconnectMsg.ADAPTER.decode(data);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                break;
            case 6:
            case 12:
                try {
                    return ServerMsg.ADAPTER.decode(data);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                break;
        }
        return null;
    }

}
