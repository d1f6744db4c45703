package logger;

import android.text.TextUtils;

import androidx.annotation.Nullable;

/**
 * Helpers of the log pipeline, and the point every written log line passes last: {@link #send}
 * hands it to the {@link #listener} when one is set.
 */
public final class MessageSink {

    public static final String LINE_SEPARATOR = System.getProperty("line.separator");

    @Nullable
    public static volatile LogSink listener;

    private MessageSink() {
    }

    public static <T> T checkNotNull(T value) {
        if (value == null) {
            throw new NullPointerException();
        }
        return value;
    }

    public static boolean isEmpty(CharSequence text) {
        return TextUtils.isEmpty(text);
    }

    public static boolean isEqual(String a, String b) {
        return TextUtils.equals(a, b);
    }

    public static void send(String message) {
        LogSink target = listener;
        if (target != null && message != null) {
            target.write(android.util.Log.INFO, null, message);
        }
    }
}
