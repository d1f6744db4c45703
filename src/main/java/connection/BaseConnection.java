/*
 * Holds what every link connection shares, while subclasses supply the socket work through the
 * abstract connect, send, auth and error methods. Connection listeners hear each stage. Incoming
 * packets are matched to a one-shot listener keyed by reply id or to a lasting listener keyed by
 * type. Open channels and reply listeners are dropped on disconnect, and everything else is
 * dropped on release.
 */
package connection;

import java.io.EOFException;
import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import im.channel.ChannelFactory;
import log.Logger2;
import transport.Packet;

/**
 * State shared by link connections: the config, the codec, open channels, the listeners for
 * connection stages and the packet listeners by reply id and by type. Subclasses own the socket.
 */
public abstract class BaseConnection {

    /**
     * A single static factory that every connection hands out, so all of them log the same way.
     */
    private static final LoggerFactory LOGGER_FACTORY = new LoggerFactory();

    protected final ConnectionConfig config;
    private ChannelFactory channelFactory;
    private PacketCodec packetCodec;
    /**
     * Volatile so a time written on one thread is seen by a reader on another without locking.
     */
    private volatile long lastActiveTime;
    protected volatile boolean connecting;

    /**
     * Notification loops iterate a snapshot of this list, so a listener that adds or removes
     * listeners during a callback does not break the loop.
     */
    private final List<ConnectionListener> listeners = new CopyOnWriteArrayList<>();
    private final Map<String, Channel> channels = new ConcurrentHashMap<>();
    /**
     * Reply-id listeners are one-shot and are removed when looked up, while type listeners stay
     * until release.
     */
    private final Map<String, MessageListener> idListeners = new ConcurrentHashMap<>();
    private final Map<String, MessageListener> typeListeners = new ConcurrentHashMap<>();

    public BaseConnection(ConnectionConfig config) {
        this.config = config;
    }

    public static LoggerFactory getLoggerFactory() {
        return LOGGER_FACTORY;
    }

    public abstract void connect() throws IOException;

    public abstract void sendPacket(Packet packet);

    public abstract boolean isConnected();

    public abstract boolean isAuthenticated();

    public abstract void authenticate(String host, String password, String resource) throws EOFException;

    public abstract void onError(int type, String msg, Throwable throwable);

    public ConnectionConfig getConfig() {
        return config;
    }

    /**
     * The keep-alive settings live in the config.
     */
    public ConnectionConfig getPingConfig() {
        return config;
    }

    public ChannelFactory getChannelFactory() {
        return channelFactory;
    }

    public void setChannelFactory(ChannelFactory channelFactory) {
        this.channelFactory = channelFactory;
    }

    public PacketCodec getPacketCodec() {
        return packetCodec;
    }

    public void setPacketCodec(PacketCodec packetCodec) {
        this.packetCodec = packetCodec;
    }

    public long getLastActiveTime() {
        return lastActiveTime;
    }

    public void setLastActiveTime(long time) {
        lastActiveTime = time;
    }

    public void setHost(String host) {
        config.setHost(host);
    }

    public void setPort(int port) {
        config.setPort(port);
    }

    public boolean isConnecting() {
        return connecting;
    }

    public void onConnectFailed() {
        // The flag is cleared before listeners run, so any listener that checks isConnecting sees
        // false.
        connecting = false;
        for (ConnectionListener listener : listeners) {
            listener.onSocketConnectionFailed();
        }
    }

    public void onConnectSucceeded() {
        connecting = false;
        for (ConnectionListener listener : listeners) {
            listener.onSocketConnectionSuccess();
        }
    }

    public void addListener(ConnectionListener listener) {
        // The contains check keeps the same listener from being added twice, so it hears each
        // stage only once.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public List<ConnectionListener> getListeners() {
        return listeners;
    }

    public void clearListeners() {
        listeners.clear();
    }

    public void registerChannel(String id, Channel channel) {
        channels.put(id, channel);
    }

    public void registerResponseListener(String id, MessageListener listener) {
        // A later registration under the same id replaces the earlier one.
        idListeners.put(id, listener);
    }

    /**
     * A reply listener answers once: it is removed as it is handed out.
     */
    public MessageListener getIdListener(String id) {
        return idListeners.remove(id);
    }

    public void addTypeListener(String type, MessageListener listener) {
        // There is one listener per type, and adding again for a type replaces the earlier
        // listener.
        typeListeners.put(type, listener);
    }

    public MessageListener getTypeListener(String type) {
        return typeListeners.get(type);
    }

    /**
     * Cancels the open channels, so a waiting auth wakes at once, and tells the listeners.
     */
    public void disconnect() {
        connecting = false;
        // The config is marked disconnected before any listener is told.
        config.onDisconnected();
        for (Channel channel : channels.values()) {
            channel.cancel();
        }
        // Channels and reply listeners are dropped, but type and connection listeners stay
        // registered, so a later connect reuses them.
        channels.clear();
        idListeners.clear();
        for (ConnectionListener listener : listeners) {
            listener.onDisconnected();
        }
    }

    public void close() {
        disconnect();
    }

    /**
     * Drops everything the connection still holds; it is not used again afterwards.
     */
    public void release() {
        // Unlike disconnect, this cancels no channel, tells no listener and leaves the config
        // untouched; it also drops the type and connection listeners.
        channels.clear();
        idListeners.clear();
        typeListeners.clear();
        listeners.clear();
    }

    /**
     * Named loggers for the reader and writer threads; lines go to the link log.
     */
    public static class LoggerFactory {
        public logging2.Logger2 getLogger(final String name) {
            return new logging2.Logger2() {
                @Override
                public void info(Object msg) {
                    // Each line is prefixed with the logger's name so reader and writer output can
                    // be told apart.
                    Logger2.logConnection(name + " " + msg);
                }

                @Override
                public void error(Throwable e) {
                    Logger2.logConnection(name + " " + e);
                }

                @Override
                public void debug(Object msg) {
                    Logger2.logConnection(name + " " + msg);
                }
            };
        }
    }
}
