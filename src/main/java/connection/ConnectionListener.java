package connection;

/**
 * Hears the socket and login stages of a BaseConnection.
 */
public interface ConnectionListener {
    void onSocketConnectionSuccess();

    void onSocketConnectionFailed();

    void onLoginSuccess();

    void onError(int code, String errormsg, Throwable e);

    void onDisconnected();
}
