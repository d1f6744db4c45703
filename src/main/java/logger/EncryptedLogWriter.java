package logger;

import androidx.annotation.NonNull;

/**
 * Builds the {@link LogFormatter} whose lines go to the encrypted Logan files: its default printer
 * ({@link LoganLogger}) takes the paths and keys of the given {@link LogConfig}.
 */
public final class EncryptedLogWriter {

    private EncryptedLogWriter() {
    }

    @NonNull
    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {
        private final LogFormatter.Builder formatter = LogFormatter.newBuilder();

        @NonNull
        public Builder setShowThread(boolean showThread) {
            formatter.setShowThread(showThread);
            return this;
        }

        /**
         * Lines at this level or above get the caller's stack trace appended.
         */
        @NonNull
        public Builder setStackTraceLevel(int level) {
            formatter.stackTraceLevel = level;
            return this;
        }

        @NonNull
        public Builder setLogConfig(@NonNull LogConfig config) {
            formatter.setPolicy(config);
            return this;
        }

        @NonNull
        public LogWriter build() {
            return formatter.build();
        }
    }
}
