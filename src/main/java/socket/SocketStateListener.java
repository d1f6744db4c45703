package socket;

/**
 * Receives the link state numbers reported by ImSocketHandler, with the action that caused them.
 */
public interface SocketStateListener {
    void onStateChange(int state, String action);
}
