package connection;

import socket.Conversation;
import socketinfo.ConnectionInfo;

/**
 * Makes the IM socket link for a server address.
 */
public final class ConnectionFactory {

    private ConnectionFactory() {
    }

    public static Conversation create(String ip, int port) {
        return new Conversation(new ConnectionInfo(ip, port));
    }
}
