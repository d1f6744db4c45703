package logger;

import androidx.annotation.NonNull;

/**
 *
 * 过滤器是决定日志是否应该被记录下来的一个实体。
 */
public interface LogFilter {

    /**
     * 输出指定的日志。
     *
     * @param level   日志级别。
     * @param tag   每条日志消息的前缀。
     * @param message 日志消息。
     */
    void write(int level, String tag, @NonNull String message);

    /**
     * 检查给定参数的日志条目是否可以接受。
     * @param level 应该与 {@link android.util.Log} 常量相遇.
     * @param tag 最好是说明问题。
     * @return {@code true} 如果给定的日志条目已经准备好，
     *        {@code false} 只是消费它。
     */
    boolean isLoggable(int level, String tag);
}
