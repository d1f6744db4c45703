/*
 * Logging levels from most verbose up to LevelNone; allLevels returns them in that same order.
 */
package app.logging;

public enum LogLevel {
    LevelDebug,
    LevelInfo,
    LevelWarning,
    LevelError,
    LevelNone;

    public static LogLevel[] allLevels() {
        return new LogLevel[]{LevelDebug, LevelInfo, LevelWarning, LevelError, LevelNone};
    }
}
