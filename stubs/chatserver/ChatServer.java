// Stand-in for the app's chat server, the IM socket that app/im3/ImConnectionManager reaches through
// socket/Conversation at the address of the /api/chat/refreshStarToken answer. The real service can't be had
// here; this small server listens on 127.0.0.1 (a free port) and speaks the app's frame (StarPbPacket: a
// 4-byte length, version, type, 4-byte sequence id, ext, then the StarPb body): it signs in a user whose
// token it issued (SAUTH -> SAUTH_RET; any other token closes the link), answers PING with PONG, keeps what a
// user sends (SEND_MSG -> SEND_MSG_RET, refused with an ec and em to a user who blocked the sender) for its
// addressee, tells an online addressee with NOTICE, hands the kept messages over on ASK (SYN_MSG) and drops
// them on ACK, and KICKs the older link when a user signs in again. Other users' messages come in through
// send(), as their SEND_MSG would.
package chatserver;

import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLite;
import com.live.honey.bean.im.star.StarPb;
import com.live.honey.bean.im.star.StarPbPacket;

import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public final class ChatServer {
    /** SEND_MSG_RET ec of a message to a user who blocked its sender. */
    public static final int EC_BLOCKED = 1;
    public static final String EM_BLOCKED = "You can't message this user";

    private final ServerSocket server;
    private final AtomicInteger seq = new AtomicInteger();
    /** Issued token to its user. */
    private final Map<String, String> tokens = new ConcurrentHashMap<>();
    /** Each signed-in user's latest link. */
    private final Map<String, Link> online = new ConcurrentHashMap<>();
    private final Set<Link> links = ConcurrentHashMap.newKeySet();
    /** Per user, the messages kept for it until it acknowledges them, oldest first (guarded by this). */
    private final Map<String, List<StarPb.SKMsg>> inboxes = new HashMap<>();
    /** Per user, the users it blocked (guarded by this). */
    private final Map<String, Set<String>> blocked = new HashMap<>();
    /** Per group, its members (guarded by this). */
    private final Map<String, Set<String>> groups = new HashMap<>();

    private ChatServer(ServerSocket server) {
        this.server = server;
    }

    /** A server listening on the loopback address at a free port. */
    public static ChatServer start() throws IOException {
        ChatServer chat = new ChatServer(new ServerSocket(0, 50, InetAddress.getLoopbackAddress()));
        Thread accept = new Thread(chat::accept, "ChatServerAccept");
        accept.setDaemon(true);
        accept.start();
        return chat;
    }

    public String host() {
        return server.getInetAddress().getHostAddress();
    }

    public int port() {
        return server.getLocalPort();
    }

    /** A new token that signs the user in. */
    public String issueToken(String uid) {
        String token = UUID.randomUUID().toString();
        tokens.put(token, uid);
        return token;
    }

    /** The data of a /api/chat/refreshStarToken answer: this server's address and a token issued to the user. */
    public String starToken(String uid) {
        return "{\"imAddr\":{\"addr\":{\"im_serveraddr\":\"" + host() + "\",\"im_serverport\":" + port() + "}},"
                + "\"accessToken\":\"" + issueToken(uid) + "\",\"src\":\"chatserver\"}";
    }

    /** A message sent by the user it names as its sender (fr), as that user's SEND_MSG; answers as SEND_MSG_RET. */
    public StarPb.SKSendMsgRet send(StarPb.SKMsg msg) {
        return accept(msg.getFr(), msg);
    }

    /** From now on the user refuses messages from the other. */
    public synchronized void block(String uid, String blockedUid) {
        blocked.computeIfAbsent(uid, k -> new HashSet<>()).add(blockedUid);
    }

    /** The user receives the group's messages. */
    public synchronized void join(String gid, String uid) {
        groups.computeIfAbsent(gid, k -> new HashSet<>()).add(uid);
    }

    /** Whether the user is signed in on a link. */
    public boolean isOnline(String uid) {
        return online.containsKey(uid);
    }

    /** The messages kept for the user that it hasn't acknowledged yet. */
    public synchronized List<StarPb.SKMsg> waiting(String uid) {
        return new ArrayList<>(inbox(uid));
    }

    public void stop() throws IOException {
        server.close();
        for (Link link : links) {
            link.close();
        }
    }

    private void accept() {
        while (!server.isClosed()) {
            try {
                Link link = new Link(server.accept());
                links.add(link);
                Thread reader = new Thread(link::read, "ChatServerLink");
                reader.setDaemon(true);
                reader.start();
            } catch (IOException closed) {
                return;
            }
        }
    }

    private StarPb.SKSendMsgRet accept(String from, StarPb.SKMsg msg) {
        StarPb.SKMsg.Builder kept = msg.toBuilder().setFr(from).setTimeStamp(System.currentTimeMillis());
        if (kept.getUniqueId().isEmpty()) {
            kept.setUniqueId(UUID.randomUUID().toString());
        }
        List<String> to = new ArrayList<>();
        synchronized (this) {
            if (!msg.getGid().isEmpty()) {
                to.addAll(groups.getOrDefault(msg.getGid(), Set.of()));
                to.remove(from);
            } else if (blocked.getOrDefault(msg.getTo(), Set.of()).contains(from)) {
                return StarPb.SKSendMsgRet.newBuilder().setEc(EC_BLOCKED).setEm(EM_BLOCKED).build();
            } else {
                to.add(msg.getTo());
            }
            for (String uid : to) {
                inbox(uid).add(kept.build());
            }
        }
        for (String uid : to) {
            Link link = online.get(uid);
            if (link != null) {
                link.write(StarPbPacket.NOTICE, seq.incrementAndGet(), null);
            }
        }
        return StarPb.SKSendMsgRet.newBuilder().setEc(0).setMsg(kept).build();
    }

    private List<StarPb.SKMsg> inbox(String uid) {
        return inboxes.computeIfAbsent(uid, k -> new ArrayList<>());
    }

    /** Where the message of this id stands in the user's inbox, or -1. */
    private int indexOf(List<StarPb.SKMsg> inbox, String uniqueId) {
        for (int i = 0; i < inbox.size(); i++) {
            if (inbox.get(i).getUniqueId().equals(uniqueId)) {
                return i;
            }
        }
        return -1;
    }

    /** One client's link; uid is set once it signed in. */
    private final class Link {
        private final Socket socket;
        private final DataOutputStream out;
        private volatile String uid;

        Link(Socket socket) throws IOException {
            this.socket = socket;
            socket.setTcpNoDelay(true);
            out = new DataOutputStream(new BufferedOutputStream(socket.getOutputStream()));
        }

        void read() {
            try {
                DataInputStream in = new DataInputStream(socket.getInputStream());
                while (true) {
                    int length = in.readInt();
                    if (length < 7) {
                        break;
                    }
                    in.readByte(); // version
                    int type = in.readByte() & 0xff;
                    int frameSeq = in.readInt();
                    in.readByte(); // ext
                    byte[] body = new byte[length - 7];
                    in.readFully(body);
                    if (!handle(type, frameSeq, body)) {
                        break;
                    }
                }
            } catch (IOException ended) {
                // the client closed the link
            }
            close();
        }

        /** False when the link is to be closed. */
        private boolean handle(int type, int frameSeq, byte[] body) throws InvalidProtocolBufferException {
            if (uid == null) {
                return type == StarPbPacket.SAUTH && signIn(frameSeq, StarPb.SKSauth.parseFrom(body));
            }
            switch (type) {
                case StarPbPacket.PING:
                    write(StarPbPacket.PONG, frameSeq, null);
                    break;
                case StarPbPacket.ASK_MSG: {
                    String after = StarPb.SKAskMsg.parseFrom(body).getUniqueId();
                    StarPb.SKSynMsg.Builder syn = StarPb.SKSynMsg.newBuilder();
                    synchronized (ChatServer.this) {
                        List<StarPb.SKMsg> inbox = inbox(uid);
                        syn.addAllMsgList(inbox.subList(indexOf(inbox, after) + 1, inbox.size()));
                    }
                    write(StarPbPacket.SYN_MSG, frameSeq, syn.build());
                    break;
                }
                case StarPbPacket.ACK_MSG: {
                    String upTo = StarPb.SKAckMsg.parseFrom(body).getUniqueId();
                    synchronized (ChatServer.this) {
                        List<StarPb.SKMsg> inbox = inbox(uid);
                        inbox.subList(0, indexOf(inbox, upTo) + 1).clear();
                    }
                    break;
                }
                case StarPbPacket.SEND_MSG:
                    write(StarPbPacket.SEND_MSG_RET, frameSeq, accept(uid, StarPb.SKSendMsg.parseFrom(body).getMsg()));
                    break;
                default: // nothing else needs an answer
                    break;
            }
            return true;
        }

        private boolean signIn(int frameSeq, StarPb.SKSauth auth) {
            String user = tokens.get(auth.getToken());
            if (user == null || !user.equals(auth.getUserId())) {
                return false;
            }
            uid = user;
            Link older = online.put(user, this);
            if (older != null && older != this) {
                older.write(StarPbPacket.KICK, seq.incrementAndGet(), null);
                older.close();
            }
            write(StarPbPacket.SAUTH_RET, frameSeq, StarPb.SKSauthRet.newBuilder().setEc(0).build());
            return true;
        }

        void write(int type, int frameSeq, MessageLite body) {
            byte[] bytes = body == null ? new byte[0] : body.toByteArray();
            synchronized (out) {
                try {
                    out.writeInt(7 + bytes.length);
                    out.writeByte(1);
                    out.writeByte(type);
                    out.writeInt(frameSeq);
                    out.writeByte(0);
                    out.write(bytes);
                    out.flush();
                } catch (IOException e) {
                    close();
                }
            }
        }

        void close() {
            if (uid != null) {
                online.remove(uid, this);
            }
            links.remove(this);
            try {
                socket.close();
            } catch (IOException ignored) {
            }
        }
    }
}
