package connection;

/**
 * A conversation opened on a connection, such as the auth exchange; cancel() wakes whoever waits
 * on it.
 */
public interface Channel {
    void cancel();
}
