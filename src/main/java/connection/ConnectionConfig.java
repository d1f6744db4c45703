package connection;

/**
 * Where a link connection goes and how it keeps alive. Host and port are settings; nothing here
 * names a server. Ping interval and timeout are in seconds.
 */
public class ConnectionConfig {
    private String host;
    private int port;
    private int pingInterval = 30;
    private int pingTimeout = 10;
    private volatile boolean reconnectEnabled = true;
    private volatile boolean connected;
    private volatile boolean redirect;

    public ConnectionConfig(String host, int port) {
        this.host = host;
        this.port = port;
    }

    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public int getPort() {
        return port;
    }

    public void setPort(int port) {
        this.port = port;
    }

    public int getPingInterval() {
        return pingInterval;
    }

    public void setPingInterval(int pingInterval) {
        this.pingInterval = pingInterval;
    }

    public int getPingTimeout() {
        return pingTimeout;
    }

    public void setPingTimeout(int pingTimeout) {
        this.pingTimeout = pingTimeout;
    }

    /**
     * Set when the server moved the link to another host and port, so the next connect goes there.
     */
    public void setRedirect(boolean redirect) {
        this.redirect = redirect;
    }

    public boolean isRedirect() {
        return redirect;
    }

    public boolean isReconnectEnabled() {
        return reconnectEnabled;
    }

    public void setReconnectEnabled(boolean reconnectEnabled) {
        this.reconnectEnabled = reconnectEnabled;
    }

    /**
     * Called once the socket and its reader and writer are up.
     */
    public void onConnected() {
        connected = true;
    }

    public void onDisconnected() {
        connected = false;
    }

    public boolean isConnected() {
        return connected;
    }
}
