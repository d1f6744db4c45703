package socket;

import app.download.listener.DownloadListener;
import log.Logger2;
import socketdata.ResponseData;
import socketinfo.ConnectionInfo;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.BufferedOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * One TCP link to the IM server. Frames are a 4-byte big-endian length counting everything after
 * itself, a version byte, a type byte, a 4-byte sequence id and an ext byte, then the body; each
 * read frame reaches the listener as head (the first 11 bytes) and body. Writes run on one writer
 * thread, reads on one reader thread. A drop that disconnect() did not ask for is reported through
 * onTaskFailed; reconnecting is left to the owner.
 */
public class Conversation {

    /** Socket connect limit, in milliseconds. */
    public static int connectTimeoutMs = 5000;
    /** Time between two heartbeats, in milliseconds. */
    public static long pulseIntervalMs = 30_000L;
    /** Heartbeats left unanswered in a row before the link counts as dead. */
    public static int pulseMaxLost = 3;

    public static final int HEAD_SIZE = 11;

    private final ConnectionInfo info;
    private volatile DownloadListener listener;
    private final Heartbeat heartbeat = new Heartbeat();

    private volatile Socket socket;
    private DataOutputStream output;
    private ExecutorService writer;
    private volatile boolean connected;
    private volatile boolean connecting;

    public Conversation(ConnectionInfo info) {
        this.info = info;
    }

    public ConnectionInfo address() {
        return info;
    }

    public void setListener(DownloadListener listener) {
        this.listener = listener;
    }

    /**
     * Binds the listener that later connects report to.
     */
    public void bind(DownloadListener listener) {
        this.listener = listener;
    }

    public boolean isConnected() {
        return connected;
    }

    public Heartbeat getHeartbeat() {
        return heartbeat;
    }

    /**
     * Opens the socket on its own thread. Does nothing while connected or connecting.
     */
    public synchronized void connect() {
        if (connected || connecting) {
            return;
        }
        connecting = true;
        Thread thread = new Thread(this::openSocket, "IMConnectThread");
        thread.setDaemon(true);
        thread.start();
    }

    private void openSocket() {
        Socket s = new Socket();
        try {
            s.connect(new InetSocketAddress(info.getIp(), info.getPort()), connectTimeoutMs);
            s.setTcpNoDelay(true);
            DataInputStream in = new DataInputStream(s.getInputStream());
            synchronized (this) {
                if (!connecting) {
                    // disconnect() ran while the socket was opening.
                    s.close();
                    return;
                }
                socket = s;
                output = new DataOutputStream(new BufferedOutputStream(s.getOutputStream()));
                writer = Executors.newSingleThreadExecutor(r -> {
                    Thread t = new Thread(r, "IMWriteThread");
                    t.setDaemon(true);
                    return t;
                });
                connected = true;
                connecting = false;
            }
            Thread reader = new Thread(() -> readLoop(s, in), "IMReadThread");
            reader.setDaemon(true);
            reader.start();
            DownloadListener l = listener;
            if (l != null) {
                l.onTaskPrepared(info, "action_connection_success");
            }
        } catch (Exception e) {
            Logger2.logConnection("Conversation#connect failed " + info + ": " + e);
            synchronized (this) {
                connecting = false;
            }
            try {
                s.close();
            } catch (IOException ignored) {
            }
            DownloadListener l = listener;
            if (l != null) {
                l.onTaskError(info, "action_connection_failed", described(e));
            }
        }
    }

    private void readLoop(Socket s, DataInputStream in) {
        DownloadListener l = listener;
        if (l != null) {
            l.onLogMessage("action_read_thread_start");
        }
        Exception end = null;
        try {
            while (true) {
                byte[] head = new byte[HEAD_SIZE];
                in.readFully(head);
                int length = ByteBuffer.wrap(head).getInt(0);
                if (length < HEAD_SIZE - 4) {
                    throw new IOException("bad frame length " + length);
                }
                byte[] body = new byte[length - (HEAD_SIZE - 4)];
                in.readFully(body);
                l = listener;
                if (l != null) {
                    l.onTaskSuccess(info, "action_read_response", new ResponseData(head, body));
                }
            }
        } catch (Exception e) {
            end = e;
        }
        l = listener;
        if (l != null) {
            l.onFailure("action_read_thread_shutdown", end);
        }
        dropped(s, end);
    }

    /**
     * Queues one frame. parse() runs on the writer thread, so the request's sequence id is set
     * before onTaskStart reports it; a write that fails then fails its callback through onTaskFailed.
     * Without a link the request is dropped.
     */
    public void send(SendRequest request) {
        final ExecutorService w;
        final Socket s;
        final DataOutputStream out;
        synchronized (this) {
            w = connected ? writer : null;
            s = socket;
            out = output;
        }
        if (w == null) {
            Logger2.logConnection("Conversation#send dropped, not connected, type=" + request.getSendType());
            return;
        }
        w.execute(() -> {
            byte[] frame = request.parse();
            // Reported before the write: the reply to the frame can't come before its callback is kept.
            DownloadListener l = listener;
            if (l != null) {
                l.onTaskStart(info, "action_write", request);
            }
            try {
                out.write(frame);
                out.flush();
            } catch (IOException e) {
                dropped(s, e);
            }
        });
    }

    /**
     * Closes the link on request; the listener hears of no failure.
     */
    public void disconnect() {
        synchronized (this) {
            connecting = false;
            if (!connected) {
                return;
            }
            teardown();
        }
    }

    /**
     * A link that ended on its own: closes it and reports the failure once, unless a newer socket
     * or disconnect() has replaced it already.
     */
    private void dropped(Socket s, Exception e) {
        synchronized (this) {
            if (!connected || socket != s) {
                return;
            }
            teardown();
        }
        Logger2.logConnection("Conversation#disconnected " + info + ": " + e);
        DownloadListener l = listener;
        if (l != null) {
            l.onTaskFailed(info, "action_disconnection", described(e));
        }
    }

    /**
     * Listeners pass getMessage() on to send callbacks, so the reported exception always has one.
     */
    private static Exception described(Exception e) {
        if (e == null) {
            return new IOException("socket closed");
        }
        return e.getMessage() != null ? e : new IOException(e.toString(), e);
    }

    private void teardown() {
        connected = false;
        heartbeat.stop();
        if (writer != null) {
            writer.shutdownNow();
            writer = null;
        }
        try {
            if (socket != null) {
                socket.close();
            }
        } catch (IOException ignored) {
        }
        socket = null;
        output = null;
    }

    /**
     * Sends the requested ping every pulseIntervalMs while the link is up. Each ping not followed
     * by onPong counts as lost; past pulseMaxLost the link is dropped.
     */
    public class Heartbeat {
        private SendRequest pulse;
        private ScheduledExecutorService timer;
        private ScheduledFuture<?> task;
        private volatile int lostTimes;

        public Heartbeat request(SendRequest pulse) {
            this.pulse = pulse;
            return this;
        }

        /**
         * Starts (or restarts) the ping loop; the first ping goes out at once.
         */
        public synchronized void send() {
            if (pulse == null) {
                return;
            }
            stop();
            lostTimes = 0;
            if (timer == null) {
                timer = Executors.newSingleThreadScheduledExecutor(r -> {
                    Thread t = new Thread(r, "IMPulseThread");
                    t.setDaemon(true);
                    return t;
                });
            }
            final Socket s = socket;
            task = timer.scheduleWithFixedDelay(() -> beat(s), 0, pulseIntervalMs, TimeUnit.MILLISECONDS);
        }

        private void beat(Socket s) {
            if (!connected || socket != s) {
                return;
            }
            if (lostTimes >= pulseMaxLost) {
                DownloadListener l = listener;
                if (l != null) {
                    l.onTaskProgress(info, "action_pulse_lost", lostTimes);
                }
                dropped(s, new IOException("pulse lost " + lostTimes + " times"));
                return;
            }
            lostTimes++;
            Conversation.this.send(pulse);
            DownloadListener l = listener;
            if (l != null) {
                l.onTaskStatusChanged(info, new PulseData(pulse, lostTimes));
            }
        }

        public void onPong() {
            lostTimes = 0;
        }

        public synchronized void stop() {
            if (task != null) {
                task.cancel(false);
                task = null;
            }
        }
    }
}
