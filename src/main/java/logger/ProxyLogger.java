/*
 * Forwards every write unchanged to one LogWriter fixed at construction; isLoggable is left to
 * subclasses to decide.
 */
package logger;

import androidx.annotation.NonNull;

/**
 * 这是一个委托代理类，它将其责任委托给另一个 {@link LogWriter} 实例。
 */
public abstract class ProxyLogger implements LogFilter {
    @NonNull
    public final LogWriter target;

    /**
     * @param target 接受过滤输出的记录器。
     */
    public ProxyLogger(@NonNull LogWriter target) {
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
