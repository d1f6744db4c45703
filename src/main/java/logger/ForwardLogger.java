package logger;

import androidx.annotation.NonNull;

/**
 * 这是一个将 {@link LogWriter} 的责任传递给另一个 {@link LogWriter} 实例的委托类。
 */
public abstract class ForwardLogger implements LogFilter
{
    /**
     * 使用一个日志记录器进行消息的定稿。
     */
    @NonNull
    public final LogWriter target;

    /**
     * @param target 要使用给定实例的日志记录器在最终属性中持有。
     */
    public ForwardLogger(@NonNull LogWriter target) {
        // Every write goes straight to target. isLoggable is left to subclasses, and write never
        // checks it.
        this.target = MessageSink.checkNotNull(target);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void write(int level, String tag, @NonNull String message) {
        target.write(level, tag, message);
    }

}
