package logger;

import androidx.annotation.NonNull;

/**
 * Final output stage. HandlerLogger and LoganLogger receive fully formatted lines.
 */
public interface LogSink {
    /**
     * 输出指定的日志。
     *
     * @param level   日志级别。
     * @param tag   每条日志消息的前缀。
     * @param message 日志消息。
     */
    void write(int level, String tag, @NonNull String message);
}
