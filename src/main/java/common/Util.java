package common;

import app.log.LoganLogger;

/**
 * Logging shortcuts for the media helpers.
 */
public final class Util {

    private Util() {
    }

    /** Logs a problem worth noting at warning level. */
    public static void logError(String tag, String message) {
        LoganLogger.INSTANCE.warn(tag, message);
    }

    public static void logException(String tag, Throwable e) {
        LoganLogger.INSTANCE.error(tag, String.valueOf(e.getMessage()), e);
    }
}
