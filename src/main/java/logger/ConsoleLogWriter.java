/*
 * Sends log lines to logcat through Log.println at each line's own level. A writer is made only
 * through its Builder, and the Builder's tag starts out empty.
 */
package logger;

import android.util.Log;

import androidx.annotation.NonNull;

/**
 * Writes each log line to logcat, under the line's tag, prefixed by the writer's tag when it has
 * one ("prefix-tag").
 */
public class ConsoleLogWriter implements LogWriter {

    public final String tag;

    ConsoleLogWriter(Builder builder) {
        this.tag = builder.tag;
    }

    @NonNull
    public static Builder builder() {
        return new Builder();
    }

    @Override
    public void write(int level, String tag, @NonNull String message) {
        // With writer tag "net" and line tag "Http" the logcat tag is "net-Http". If either tag is
        // empty, the other is used alone. If both are empty, "Logan" is used.
        String logTag;
        if (MessageSink.isEmpty(this.tag)) {
            logTag = MessageSink.isEmpty(tag) ? "Logan" : tag;
        } else {
            logTag = MessageSink.isEmpty(tag) ? this.tag : this.tag + "-" + tag;
        }
        Log.println(level, logTag, message);
    }

    public static class Builder {
        String tag = "";

        @NonNull
        public Builder setTag(String tag) {
            this.tag = tag;
            return this;
        }

        @NonNull
        public ConsoleLogWriter build() {
            return new ConsoleLogWriter(this);
        }
    }
}
