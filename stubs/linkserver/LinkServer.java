// Stand-in for the room link server, the socket that live/LiveSessionClient connects to at the address of the room's or
// call's link session (linkSession.imAddr of the /api/voice/room/full and /api/im/call/getCallLink answers). The real
// service can't be had here; this small server listens on 127.0.0.1 (a free port) and speaks the frame of the app's
// codec (a 4-byte length, version 1, type, 4-byte sequence id, ext, then the body). It signs in a user whose SAUTH,
// sealed with the auth key it shares with the app (res/values/link.xml), names a token, a user and a room: SAUTH_RET
// hands over a new session key that seals every later body (a SAUTH that doesn't open or lacks them is refused with a
// MESSAGE_RET and the link closes). It answers each heartbeat with PONG and each message a member sends with
// MESSAGE_RET, and relays the message's data to the other members of that room as DOWN_BIZ_MSG. Room messages from
// elsewhere (what the service would push for things done in the room) come in through send().
package linkserver;

import android.content.Context;

import com.live.honeylite.R;

import org.iq80.snappy.Snappy;

import java.io.BufferedOutputStream;
import java.io.Closeable;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import app.im.proto2.AuthRet;
import app.im.proto2.ClientMsg;
import app.im.proto2.ResponseInfo;
import app.im.proto2.SauthMessage;
import app.im.proto2.ServerMsg;
import okio.ByteString;

public final class LinkServer implements Closeable {
    private static final byte VERSION = 1;
    private static final byte HEARTBEAT = 1;
    private static final byte PONG = 2;
    private static final byte SAUTH = 3;
    private static final byte SAUTH_RET = 4;
    private static final byte UP_MSG = 5;
    private static final byte DOWN_BIZ_MSG = 6;
    private static final byte MESSAGE_RET = 7;
    /** MESSAGE_RET ec of a refused sign-in. */
    public static final int EC_REFUSED = 403;

    private final ServerSocket server;
    private final byte[] authKey;
    private final Set<Member> members = ConcurrentHashMap.newKeySet();
    private final SecureRandom random = new SecureRandom();

    private LinkServer(byte[] authKey) throws IOException {
        this.authKey = authKey;
        server = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        Thread accepting = new Thread(this::accept, "LinkServer");
        accepting.setDaemon(true);
        accepting.start();
    }

    /** A started server that takes the app's link auth key. */
    public static LinkServer start(Context context) throws IOException {
        return new LinkServer(context.getString(R.string.link_auth_key).getBytes(StandardCharsets.UTF_8));
    }

    public String host() {
        return server.getInetAddress().getHostAddress();
    }

    public int port() {
        return server.getLocalPort();
    }

    /** The users signed in to the room. */
    public List<String> members(String roomId) {
        List<String> users = new ArrayList<>();
        for (Member member : members) {
            if (roomId.equals(member.roomId)) {
                users.add(member.userId);
            }
        }
        return users;
    }

    /** Relays a room message (the bytes of a live Group) to every member signed in to the room. */
    public void send(String roomId, byte[] data) {
        relay(roomId, data, null);
    }

    @Override
    public void close() throws IOException {
        server.close();
        for (Member member : members) {
            member.close();
        }
    }

    private void accept() {
        try {
            while (true) {
                Socket socket = server.accept();
                Thread reading = new Thread(new Member(socket), "LinkServer-member");
                reading.setDaemon(true);
                reading.start();
            }
        } catch (IOException closed) {
            // the server was closed
        }
    }

    private void relay(String roomId, byte[] data, Member from) {
        for (Member member : members) {
            if (member != from && roomId.equals(member.roomId)) {
                ServerMsg message = new ServerMsg(UUID.randomUUID().toString(), System.currentTimeMillis(), ByteString.of(data));
                member.write(DOWN_BIZ_MSG, 0, seal(Cipher.ENCRYPT_MODE, member.sessionKey, message.encode()));
            }
        }
    }

    /** AES as the app's CryptoProxy does it; an empty body stays empty. */
    private static byte[] seal(int mode, byte[] key, byte[] data) {
        if (data.length == 0) {
            return data;
        }
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(mode, new SecretKeySpec(key, "AES"));
            return cipher.doFinal(data);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private String newSessionKey() {
        String letters = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
        StringBuilder key = new StringBuilder();
        for (int i = 0; i < 16; i++) {
            key.append(letters.charAt(random.nextInt(letters.length())));
        }
        return key.toString();
    }

    /** One app link: its socket, and once signed in its user, room and session key. */
    private final class Member implements Runnable {
        private final Socket socket;
        private DataOutputStream out;
        volatile String userId;
        volatile String roomId;
        volatile byte[] sessionKey;

        Member(Socket socket) {
            this.socket = socket;
        }

        @Override
        public void run() {
            try {
                out = new DataOutputStream(new BufferedOutputStream(socket.getOutputStream()));
                DataInputStream in = new DataInputStream(socket.getInputStream());
                while (true) {
                    byte[] frame = new byte[in.readInt()];
                    in.readFully(frame);
                    ByteBuffer buffer = ByteBuffer.wrap(frame);
                    if (buffer.get() != VERSION) {
                        break;
                    }
                    byte type = buffer.get();
                    int seq = buffer.getInt();
                    byte ext = buffer.get();
                    byte[] body = new byte[buffer.remaining()];
                    buffer.get(body);
                    if (!handle(type, seq, ext, body)) {
                        break;
                    }
                }
            } catch (IOException | RuntimeException ended) {
                // the app closed the link, or sent what doesn't open
            } finally {
                members.remove(this);
                close();
            }
        }

        /** False ends the link. */
        private boolean handle(byte type, int seq, byte ext, byte[] body) throws IOException {
            switch (type) {
                case HEARTBEAT:
                    write(PONG, seq, new byte[0]);
                    return true;
                case SAUTH:
                    SauthMessage auth;
                    try {
                        auth = SauthMessage.ADAPTER.decode(seal(Cipher.DECRYPT_MODE, authKey, body));
                    } catch (IOException | IllegalStateException notSealedWithTheKey) {
                        auth = null;
                    }
                    if (auth == null || auth.getToken().isEmpty() || auth.getUserId().isEmpty() || auth.getRoomId().isEmpty()) {
                        // the app has no session key yet, so the refusal goes unsealed
                        write(MESSAGE_RET, seq, new ResponseInfo(UUID.randomUUID().toString(), System.currentTimeMillis(),
                                EC_REFUSED, "sign-in refused", ByteString.EMPTY).encode());
                        return false;
                    }
                    String key = newSessionKey();
                    sessionKey = key.getBytes(StandardCharsets.UTF_8);
                    userId = auth.getUserId();
                    roomId = auth.getRoomId();
                    members.add(this);
                    write(SAUTH_RET, seq, seal(Cipher.ENCRYPT_MODE, authKey,
                            new AuthRet(auth.getMsgid(), System.currentTimeMillis(), key).encode()));
                    return true;
                case UP_MSG:
                    if (sessionKey == null) {
                        return false;
                    }
                    byte[] plain = seal(Cipher.DECRYPT_MODE, sessionKey, body);
                    if ((ext & 0x01) != 0) {
                        plain = Snappy.uncompress(plain, 0, plain.length);
                    }
                    ClientMsg message = ClientMsg.ADAPTER.decode(plain);
                    write(MESSAGE_RET, seq, seal(Cipher.ENCRYPT_MODE, sessionKey, new ResponseInfo(message.msgid,
                            System.currentTimeMillis(), 0, "", ByteString.EMPTY).encode()));
                    relay(roomId, message.data == null ? new byte[0] : message.data.toByteArray(), this);
                    return true;
                default:
                    return true;
            }
        }

        synchronized void write(byte type, int seq, byte[] body) {
            try {
                out.writeInt(7 + body.length);
                out.writeByte(VERSION);
                out.writeByte(type);
                out.writeInt(seq);
                out.writeByte(0);
                out.write(body);
                out.flush();
            } catch (IOException e) {
                close();
            }
        }

        void close() {
            try {
                socket.close();
            } catch (IOException ignored) {
                // already closed
            }
        }
    }
}
