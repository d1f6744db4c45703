package imstate;

/**
 * Hears each IM link state that StateDispatcher forwards.
 */
public interface ImStateListener {
    void onStateChange(int state);
}
