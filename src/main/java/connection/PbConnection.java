/*
 * Manages one TCP connection to an IM server. connect() opens the socket through connectSocket,
 * which gives the attempt about five seconds. It then starts a PacketReader on the input stream
 * and a PbPacketWriter on the output stream, both built with the codec set in the constructor.
 * sendPacket hands outgoing packets to the writer's queue. authenticate opens a channel, calls its
 * receive, and then starts the writer's keep-alive. The connected and authenticated flags are
 * plain fields; disconnect clears them, stops the writer and reader and closes the socket, and
 * onError disconnects before telling each registered listener.
 */
package connection;

import android.annotation.SuppressLint;

import im.channel.ChannelFactory;
import im.channel.ImChannel;
import app.debug.liveim.LiveImDebugState;
import app.exception3.AppIoException;
import log.Logger2;
import app.net.PacketReader;
import transport.Packet;
import threads.ThreadHelper;
import app.logging2.ConnectionEvent;
import app.logging2.EventReporter;
import app.util.id.IdGenerator;

import java.io.EOFException;
import java.io.IOException;
import java.net.Socket;
import java.util.concurrent.atomic.AtomicBoolean;

public class PbConnection extends BaseConnection {

    /**
     * writer and reader are created on the first connect and kept; later connects restart the same
     * objects on the new socket's streams.
     */
    public PbPacketWriter writer;
    public Socket           socket = null;
    public boolean          authenticated;
    public boolean          connected;
    public PacketReader     reader = null;

    /**
     * writer and reader stay null until connect, so sendPacket and setLastActiveTime are only
     * usable after a connect.
     */
    public PbConnection(ConnectionConfig config, ChannelFactory channels) {
        super(config);
        writer = null;
        authenticated = false;
        connected = false;
        setChannelFactory(channels);
        setPacketCodec(new PbPacketCodec());
    }

    @Override
    public void sendPacket(Packet packet) {
        // The connection check runs before the null check, so a call while disconnected throws
        // IllegalStateException even for a null packet.
        if (!isConnected()) {
            throw new IllegalStateException("Not connected to server.");
        }
        if (packet == null || writer == null) {
            throw new NullPointerException("Packet or Writer is null.");
        } else {
            writer.enqueue(packet);
            return;
        }
    }

    @Override
    public void setLastActiveTime(long l) {
        super.setLastActiveTime(l);
        // Each call also feeds the current keep-alive task a pong (see PingPongTimer.pong); writer
        // must already exist here, or this throws NullPointerException.
        writer.resetKeepAlive();
    }

    /**
     * Opens the socket on a separate thread and waits at most 5 seconds for it.
     */
    @SuppressLint({"NewThread"})
    public final Socket connectSocket(final String host, final int port) {
        // Single-element arrays let the anonymous thread hand back either the socket or its
        // exception. lock guards results[0] and cancelled, so a socket that completes after the
        // caller has given up can be closed.
        final Socket[] results = new Socket[1];
        final Exception[] exceptions = new Exception[1];
        Object lock = new Object();
        final Object finalLock = lock;
        AtomicBoolean cancelled = new AtomicBoolean(false);
        ThreadHelper.setThreadName(new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Logger2.logConnection("PbConnection#Socket线程开始连接");
                    Socket s = new Socket(host, port);
                    synchronized (finalLock) {
                        results[0] = s;
                        // cancelled is set by the caller under this same lock once the wait has
                        // run out, so a late socket is closed and dropped here instead of staying
                        // open with no owner.
                        if (cancelled.get()) {
                            results[0].close();
                            results[0] = null;
                        }
                    }
                } catch (Exception ex) {
                    Logger2.logConnection("PbConnection#Socket线程连接出错: " + ex.toString());
                    exceptions[0] = ex;
                } finally {
                    synchronized (finalLock) {
                        // notify sits in finally so the waiting caller is woken on both success
                        // and failure.
                        finalLock.notify();
                    }
                }
            }
        }, "\u200bcom.lanritia.im.liveim.impb.PbConnection"), "\u200bcom.lanritia.im.liveim.impb.PbConnection").start();
        synchronized (finalLock) {
            try {
                Logger2.logConnection("PbConnection#连接线程锁等待5s");
                // wait can end on notify, on timeout or spuriously; the outcome is decided
                // afterwards from exceptions[0] and results[0], not from how the wait ended.
                finalLock.wait(5000L);
                Logger2.logConnection("PbConnection#连接线程唤醒,5s内锁唤醒触发");
            } catch (InterruptedException i) {
                i.printStackTrace();
            }

        }
        Logger2.logConnection("PbConnection#连接线程唤醒2");
        if (exceptions[0] != null) {
            onConnectFailed();
            // The thread's exception, for example an IOException from the Socket constructor, is
            // rethrown unchanged after onConnectFailed.
            throw sneakyThrow(exceptions[0]);
        }
        boolean timedOut;
        // Reading results[0] and setting cancelled under one lock settles the race with the
        // connecting thread: either the socket is already stored and is returned, or the thread
        // sees cancelled and closes the socket itself.
        synchronized (finalLock) {
            timedOut = results[0] == null;
            if (timedOut) {
                cancelled.set(true);
            }
        }
        if (timedOut) {
            onConnectFailed();
            throw sneakyThrow(new AppIoException("[" + host + ":" + port + "] connect timeout, total time=\u2710"));
        } else {
            onConnectSucceeded();
            return results[0];
        }
    }


    @Override
    public void connect() throws IOException {
        // A reconnect on a live connection first tears down the old one, so the writer and reader
        // are stopped before being restarted below.
        if (isConnected()) {
            disconnect();
        }

        String host = config.getHost();
        int port = config.getPort();
        // The debug flag overrides the configured host, and the overridden value is also what
        // setHost records.
        if (LiveImDebugState.INSTANCE.isImSocketInvalid()) {
            host = "";
        }

        Logger2.logConnection("PbConnection#connect: host: " + host + ", port: " + port);
        EventReporter.INSTANCE.reportConnection(ConnectionEvent.REQUEST, "request", false);
        long startTime = System.currentTimeMillis();

        connecting = true;
        socket = connectSocket(host, port);
        // A timeout of 0 makes reads block indefinitely, so a dead peer is detected by the
        // keep-alive ping rather than by read timeouts.
        socket.setSoTimeout(0);

        Logger2.logConnection("PbConnection#connect success, " + host + ":" + port + " connectUseTime: " + (System.currentTimeMillis() - startTime) + ", hashCode: " + socket.hashCode());
        EventReporter.INSTANCE.reportConnection(ConnectionEvent.SUCCESS, "im_socket", false);
        setHost(host);
        setPort(port);
        connected = true;
        // On later connects, start() on the existing writer releases its previous thread and
        // stream first.
        if (writer == null) {
            writer = new PbPacketWriter(this, getPacketCodec());
        }
        if (reader == null) {
            reader = new PacketReader(this, getPacketCodec());
        }
        reader.start4(socket.getInputStream());
        writer.start(socket.getOutputStream());
        // config.onConnected runs only after both streams have been handed to the reader and
        // writer.
        config.onConnected();
    }

    @Override
    public void disconnect() {
        Logger2.logConnection("PbConnection#disconnect: " + connected);
        // authenticated is cleared even when not connected; everything below runs only while
        // connected is true.
        authenticated = false;
        if (!isConnected()) {
            return;
        }
        // Clearing connected before the teardown makes any later call, for example from onError
        // raised during it, return at the check above.
        connected = false;
        if (writer != null) {
            writer.close();
        }
        if (reader != null) {
            reader.stop();
        }
        if(socket != null){
            try {
                socket.close();
                Logger2.logConnection("PbConnection#disconnected: " + socket.hashCode() + ", " + socket.isClosed() + ", "
                        + socket.isConnected() + ", " + socket.isInputShutdown() + ", " + socket.isOutputShutdown());
            } catch (Throwable e) {
                Logger2.logConnection("PbConnection#socket.close:" + e);
            }
        }

         socket = null;
        super.disconnect();
    }

    @Override
    public boolean isAuthenticated() {
        return authenticated;
    }

    @Override
    public boolean isConnected() {
        return connected;
    }

    @Override
    public void authenticate(String host, String password, String resource) throws EOFException {
        // The channel is registered under a random five-character key. Keep-alive starts and
        // authenticated becomes true only if receive returns normally; an EOFException leaves the
        // connection unauthenticated.
        ImChannel channel = getChannelFactory().openChannel(this);
        registerChannel(IdGenerator.randomString(5), channel);

        Logger2.logConnection("PbConnection#authenticate,after connected");

        channel.receive();
        EventReporter.INSTANCE.reportConnection(ConnectionEvent.SUCCESS, "im_auth", false);
        Logger2.logConnection("PbConnection#auth success: now sendMessage pi-po");
        writer.startKeepAlive();
        authenticated = true;
    }

    @Override
    public void onError(int type, String msg, Throwable throwable) {
        // throwable must be non-null, since its toString() is logged first.
        Logger2.logConnection("PbConnection#onError: code=" + type + ", msg=" + msg + ", " + throwable.toString());
        disconnect();
        // Listeners are told after disconnect, so they already see isConnected() as false. An
        // exception from one listener ends the loop, and the remaining listeners are not called.
        try {
            for (ConnectionListener listener : getListeners()) {
                listener.onError(type, msg, throwable);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the original throwable propagates unchanged,
        // checked or not. The RuntimeException return type only lets callers write throw
        // sneakyThrow(...).
        throw (T) thrown;
    }
}
