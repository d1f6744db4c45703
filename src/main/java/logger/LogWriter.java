package logger;

import androidx.annotation.NonNull;

/**
 * 代表一个能够输出日志消息的对象。
 */
public interface LogWriter {

    /**
     * 输出指定的日志。
     *
     * @param level   日志级别。
     * @param tag   每条日志消息的前缀。
     * @param message 日志消息。
     */
    void write(int level, String tag, @NonNull String message);
}
