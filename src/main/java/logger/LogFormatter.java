/*
 * Formats a log call into one text line and hands it to a LogSink: write adds an optional thread
 * name and a combined tag, appends a stack trace once the level reaches stackTraceLevel, then
 * passes the text through dispatch and printToPrinter to printer. All settings are copied once
 * from a Builder into final fields. build supplies a LoganLogger when no printer is set, and the
 * constructor requires the builder's policy to pass MessageSink.checkNotNull.
 */
package logger;

import android.util.Log;

import androidx.annotation.NonNull;

/**
 * 一个带有自定义设置的日志打印机，它打印在标准android的可读格式。日志输出，带有一些有用的选项，如
 * 设置堆栈跟踪的深度，显示堆栈跟踪，在调用日志时任意的偏移量，还可以显示当前
 * 线程名。
 */
public class LogFormatter implements LogWriter {

    @NonNull
    public final LogSink printer;

    @NonNull
    public final LogConfig policy;

    public final String tag;

    /**
     * Not compared with log levels; it is the frame count handed to buildStackTrace, matching what
     * setLevel documents.
     */
    public final int logLevel;

    /**
     * Levels at or above this value get a stack trace appended; defaults to Log.ERROR.
     */
    public final int stackTraceLevel;

    /**
     * Added to the index from findCallerIndex to shift where the printed trace starts.
     */
    public final int callerOffset;

    public final boolean showThread;

    public static final String LINE_SEPARATOR = System.getProperty("line.separator");

    /**
     * 实例化一个新的 {@link LogFormatter} with the given {@link Builder}.
     */
    public LogFormatter(@NonNull Builder builder) {
        MessageSink.checkNotNull(builder);
        MessageSink.checkNotNull(builder.policy);
        this.logLevel = builder.logLevel;
        this.callerOffset = builder.callerOffset;
        this.showThread = builder.showThread;
        this.stackTraceLevel = builder.stackTraceLevel;
        this.printer = builder.printer;
        this.tag = builder.tag;
        this.policy = builder.policy;

        // A LoganLogger printer, including the default one from build, receives the policy through
        // configure.
        if (printer instanceof LoganLogger) {
            ((LoganLogger)printer).configure(policy);
        }
    }


    /**
     * 创建一个新的构建器来构建一个新的 {@link LogFormatter} 实例。
     * @return A new instance of {@link LogFormatter.Builder}.
     */
    @NonNull
    public static Builder newBuilder() {
        return new Builder();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void write(int level, String tag, @NonNull String msg) {
        MessageSink.checkNotNull(msg);

        // With tag "Logan", a call tag "Net" becomes "Logan-Net"; a null, empty or "Logan" tag
        // stays "Logan".
        tag = buildTag(tag);
        StringBuilder builder = new StringBuilder();

        if (showThread) {
            builder.append("[thread.")
                    .append(Thread.currentThread().getName())
                    .append("]")
                    .append(" ");
        }

        // Example output: "[thread.main] [Logan-Net] hello".
        builder.append("[")
                .append(tag)
                .append("]")
                .append(" ")
                .append(msg);

        if (level >= stackTraceLevel) {
            builder.append(buildStackTrace(this.logLevel));
        }

        dispatch(level, tag, builder.toString());
    }

    private String buildTag(String tag) {
        if (MessageSink.isEmpty(tag) || MessageSink.isEqual(this.tag, tag)) {
            return this.tag;
        } else {
            return this.tag + "-" + tag;
        }
    }

    /**
     * "a.b.Foo" gives "Foo"; a name without a dot has lastIndexOf -1 and is returned whole.
     */
    public final String simpleClassName(@NonNull String name) {
        MessageSink.checkNotNull(name);
        int idx = name.lastIndexOf(".");
        return name.substring(idx + 1);
    }

    /**
     * Scans from index 5 and returns one less than the first frame whose class is neither
     * LogFacade nor Analytics, or -1 if every frame belongs to them. Example: frames 5 and 6 in
     * LogFacade and 7 in app code give 6, and buildStackTrace then starts printing at frame 7.
     */
    public final int findCallerIndex(@NonNull StackTraceElement[] traces) {
        MessageSink.checkNotNull(traces);
        for (int idx = 5; idx < traces.length; idx++) {
            String cname = traces[idx].getClassName();
            if (!cname.equals(LogFacade.class.getName())
                    && !cname.equals(Analytics.class.getName()) ) {
                return idx - 1;
            }
        }

        return -1;
    }

    public final String buildStackTrace(int stackDepth) {
        StringBuilder stackBuilder = new StringBuilder();
        stackBuilder.append(LINE_SEPARATOR).append(" StackTrace:").append(LINE_SEPARATOR);
        StackTraceElement[] steArray = Thread.currentThread().getStackTrace();
        int offset = findCallerIndex(steArray) + this.callerOffset;
        // Clamps the depth to the frames left after offset. Example: 10 frames, offset 6, depth 5
        // gives 11 > 10, so idx becomes 3 and frames 9, 8, 7 are printed, the outermost first.
        int idx = stackDepth + offset > steArray.length ? steArray.length - offset - 1 : stackDepth;
        StringBuilder lineBuilder = new StringBuilder();
        while(idx > 0) {
            int sIdx = idx + offset;
            idx--;
            // Needed when depth plus offset equals the length exactly: 10 frames, offset 6, depth
            // 4 keeps idx 4, so frame 10 is skipped and 9, 8, 7 are printed.
            if (sIdx >= steArray.length) {
                continue;
            }

            String className = simpleClassName(steArray[sIdx].getClassName());
            String methodName = steArray[sIdx].getMethodName();
            String fileName = steArray[sIdx].getFileName();
            int lineNum = steArray[sIdx].getLineNumber();
            lineBuilder.append("    ");
            lineBuilder.append(className).append(".").append(methodName).append(" ")
                    .append("(")
                    .append(fileName)
                    .append(":")
                    .append(lineNum)
                    .append(")")
                    .append(LINE_SEPARATOR);

            // One builder is reused per frame and emptied after each append.
            stackBuilder.append(lineBuilder);
            lineBuilder.delete(0, lineBuilder.length());
        }
        return stackBuilder.toString();
    }

    /**
     * 统一的多用户定义的打印机代理.
     *
     * @param tag 日志的tag
     * @param level 日志等级
     * @param message 日志
     */
    public final void printToPrinter(int level, String tag, @NonNull String message) {
        MessageSink.checkNotNull(message);
        this.printer.write(level, tag, message);
    }

    /**
     * 打印格式化的日志输出.
     * @param level 日志等级
     * @param tag 前缀为每条日志。
     * @param message 实际的日志输出。
     */
    public final void dispatch(int level, String tag, @NonNull String message) {
        MessageSink.checkNotNull(message);
        printToPrinter(level, tag, message);
    }

    /**
     * 实现{@link LogFormatter}使用的配置选项。
     * 使用此构建器构造 {@link LogFormatter}
     * @see LogFormatter
     */
    public static class Builder {
        /**
         * Two frames of stack trace by default.
         */
        public int logLevel = 2;
        public int callerOffset = 0;
        public boolean showThread = true;
        public int stackTraceLevel = Log.ERROR;
        /**
         * No setter exists; the field is set directly or left null for build to fill.
         */
        public LogSink printer;
        public String tag = "Logan";
        /**
         * Null until setPolicy is called; the LogFormatter constructor rejects a null policy.
         */
        public LogConfig policy;

        public Builder() {}

        /**
         * 设置日志记录策略
         * @param policy 要使用的日志记录策略
         * @return 指向自身的指针
         */
        @NonNull
        public Builder setPolicy(LogConfig policy) {
            this.policy = policy;
            return this;
        }

        /**
         * 设置打印堆栈跟踪时输出的深度。
         *
         * @param level 堆栈跟踪输出的行数
         * @return 指向自身的指针。
         */
        @NonNull
        public Builder setLevel(int level) {
            this.logLevel = level;
            return this;
        }

        /**
         * 指示是否要在日志行之前显示线程名字。
         *
         * @param flag 指示是否应该显示线程名字
         * @return 这个 {@link Builder} 实例
         */
        @NonNull
        public Builder setShowThread(boolean flag) {
            this.showThread = flag;
            return this;
        }

        /**
         * 定义一个构建器来构建一个新的 {@link LogFormatter} 的实例.
         * @return 一个新的 {@link LogFormatter} 实例
         */
        @NonNull
        public LogFormatter build() {
            if (printer == null) {
                printer = new LoganLogger();
            }

            return new LogFormatter(this);
        }
    }
}
