package logger;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

/**
 * Collects log lines into batches of batchSize. With autoUpload, each full batch is handed to the
 * {@link #uploader}, tried up to maxRetry times; while no uploader is set, or after the last
 * failed try, the batch is dropped.
 */
public class UploadLogWriter implements LogWriter {

    /**
     * Sends one batch of lines; returns whether it was accepted.
     */
    public interface Uploader {
        boolean upload(@NonNull List<String> lines);
    }

    public static volatile Uploader uploader;

    public final boolean autoUpload;
    public final int maxRetry;
    public final int batchSize;
    private final List<String> pending = new ArrayList<>();

    UploadLogWriter(Builder builder) {
        this.autoUpload = builder.autoUpload;
        this.maxRetry = builder.maxRetry;
        this.batchSize = Math.max(1, builder.batchSize);
    }

    @NonNull
    public static Builder builder() {
        return new Builder();
    }

    @Override
    public void write(int level, String tag, @NonNull String message) {
        List<String> batch;
        synchronized (pending) {
            pending.add(message);
            if (pending.size() < batchSize) {
                return;
            }
            if (!autoUpload) {
                pending.clear();
                return;
            }
            batch = new ArrayList<>(pending);
            pending.clear();
        }
        Uploader target = uploader;
        if (target == null) {
            return;
        }
        for (int attempt = 0; attempt <= maxRetry; attempt++) {
            if (target.upload(batch)) {
                return;
            }
        }
    }

    public static class Builder {
        boolean autoUpload;
        int maxRetry;
        int batchSize = 1;

        @NonNull
        public Builder setAutoUpload(boolean autoUpload) {
            this.autoUpload = autoUpload;
            return this;
        }

        @NonNull
        public Builder setMaxRetry(int maxRetry) {
            this.maxRetry = maxRetry;
            return this;
        }

        @NonNull
        public Builder setBatchSize(int batchSize) {
            this.batchSize = batchSize;
            return this;
        }

        @NonNull
        public UploadLogWriter build() {
            return new UploadLogWriter(this);
        }
    }
}
