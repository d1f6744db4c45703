package log;

/**
 * Debug lines of the media pipeline; they go to the link log as pipeline lines.
 */
public final class Logger {

    private Logger() {
    }

    public static void d(String message) {
        Logger2.logPipeline(message);
    }
}
