package app.player;

/**
 * Listener of a player or media engine's state. The engines report the new state as an int; -1
 * means an error.
 */
public interface AudioFrame {
    void onStatusChanged(int status);

    default void onPlayStateChanged(int state) {
        onStatusChanged(state);
    }

    default void onStateChanged(int state) {
        onStatusChanged(state);
    }
}
