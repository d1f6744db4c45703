package logger;

import android.util.Log;

import androidx.annotation.NonNull;

/**
 * Logger of one tag: formats the message with its arguments and hands it to {@link LogFacade} at
 * the level of the call (fatal goes out at {@link Log#ASSERT}).
 */
public class Analytics {

    public final String tag;

    public Analytics(String tag) {
        this.tag = tag;
    }

    public void trace(@NonNull String message, Object... args) {
        log(Log.VERBOSE, null, message, args);
    }

    public void debug(@NonNull String message, Object... args) {
        log(Log.DEBUG, null, message, args);
    }

    public void info(@NonNull String message, Object... args) {
        log(Log.INFO, null, message, args);
    }

    public void warn(@NonNull String message, Object... args) {
        log(Log.WARN, null, message, args);
    }

    public void error(Throwable tr, @NonNull String message, Object... args) {
        log(Log.ERROR, tr, message, args);
    }

    public void fatal(@NonNull String message, Object... args) {
        log(Log.ASSERT, null, message, args);
    }

    private void log(int level, Throwable tr, @NonNull String message, Object... args) {
        String text = message;
        // Arguments fill the message's format specifiers; a message that does not match them is
        // written as given.
        if (args != null && args.length > 0) {
            try {
                text = String.format(message, args);
            } catch (RuntimeException e) {
                text = message;
            }
        }
        if (tr != null) {
            text = text + MessageSink.LINE_SEPARATOR + Log.getStackTraceString(tr);
        }
        LogFacade.dispatch(level, tag, text);
    }

    /**
     * The level's name as written in each log line, e.g. "DEBUG" for {@link Log#DEBUG}.
     */
    @NonNull
    public static String levelName(int level) {
        switch (level) {
            case Log.VERBOSE:
                return "VERBOSE";
            case Log.DEBUG:
                return "DEBUG";
            case Log.INFO:
                return "INFO";
            case Log.WARN:
                return "WARN";
            case Log.ERROR:
                return "ERROR";
            case Log.ASSERT:
                return "FATAL";
            default:
                return "UNKNOWN";
        }
    }
}
