package live;

/**
 * What the link connection last reported, for status and debug views: whether it runs and is
 * online, the last server address tried, connect timings and the retry count.
 */
public final class LiveState {
    public static volatile boolean running;
    public static volatile boolean online;
    public static volatile String statusMessage = "";
    /** Host of the last successful connect. */
    public static volatile String lastError;
    /** Port of the last successful connect. */
    public static volatile int reconnectCount;
    /** Duration of the last connect attempt, in milliseconds. */
    public static volatile long lastHeartbeatTime;
    /** Duration of the last relogin, in seconds. */
    public static volatile long lastActiveTime;
    /** Relogin attempts so far. */
    public static volatile int lastErrorCode;

    private LiveState() {
    }
}
