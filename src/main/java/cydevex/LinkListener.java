package cydevex;

/**
 * Link lifecycle commands that a CydeVexApi must provide.
 */
public interface LinkListener {
    void retryLink();

    void releaseLink();

    void userOnline();

    void setCallState(String callState);

    void userOffline();
}
