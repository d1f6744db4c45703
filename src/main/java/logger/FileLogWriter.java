/*
 * Keeps a day-by-day log on disk. Each write opens the day's file in append mode, writes one line
 * and closes the file. If that write created the file, the folder is then trimmed to the newest
 * maxFiles files. Because write is synchronized, lines and pruning from different threads never
 * overlap within one writer.
 */
package logger;

import android.content.Context;

import androidx.annotation.NonNull;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.zip.GZIPOutputStream;

/**
 * Appends each log line, as written, to a daily file <namePrefix><yyyyMMdd>.log (gzip members in
 * a .log.gz file when compressing) under files/logger/file of the context given to
 * {@link LogFacade#init}. With maxFiles above 0, the oldest files beyond that count are deleted.
 */
public class FileLogWriter implements LogWriter {

    public final boolean compress;
    public final int maxFiles;
    @NonNull
    public final String namePrefix;

    FileLogWriter(Builder builder) {
        this.compress = builder.compress;
        this.maxFiles = builder.maxFiles;
        // A null prefix becomes empty, so file names are just the date.
        this.namePrefix = builder.namePrefix == null ? "" : builder.namePrefix;
    }

    @NonNull
    public static Builder builder() {
        return new Builder();
    }

    @Override
    public synchronized void write(int level, String tag, @NonNull String message) {
        // Until LogFacade.init has stored a context, every line is dropped without an error.
        Context context = LogFacade.INSTANCE.getContext();
        if (context == null) {
            return;
        }
        File dir = new File(context.getFilesDir(), "logger" + File.separator + "file");
        if (!dir.exists() && !dir.mkdirs()) {
            return;
        }
        // The date is taken on each call, so the first line after local midnight goes into a new
        // file.
        String day = new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
        File file = new File(dir, namePrefix + day + (compress ? ".log.gz" : ".log"));
        boolean created = !file.exists();
        byte[] line = (message + MessageSink.LINE_SEPARATOR).getBytes(StandardCharsets.UTF_8);
        // With compress, every call opens a fresh GZIPOutputStream. The .gz file therefore becomes
        // a chain of gzip members, one per line.
        try (OutputStream out = compress
                ? new GZIPOutputStream(new FileOutputStream(file, true))
                : new FileOutputStream(file, true)) {
            out.write(line);
        } catch (IOException ignored) {
            // A line that cannot be written is dropped; logging never throws.
        }
        // Pruning runs only on the write that created a day's file, not on every line. Files are
        // sorted oldest first by modification time. For example, maxFiles 7 with 9 matching files
        // deletes the 2 oldest. With an empty prefix, every file in the folder counts.
        if (created && maxFiles > 0) {
            File[] files = dir.listFiles((d, name) -> name.startsWith(namePrefix));
            if (files != null && files.length > maxFiles) {
                Arrays.sort(files, (a, b) -> Long.compare(a.lastModified(), b.lastModified()));
                for (int i = 0; i < files.length - maxFiles; i++) {
                    files[i].delete();
                }
            }
        }
    }

    public static class Builder {
        boolean compress;
        int maxFiles;
        String namePrefix = "";

        @NonNull
        public Builder setCompress(boolean compress) {
            this.compress = compress;
            return this;
        }

        @NonNull
        public Builder setMaxFiles(int maxFiles) {
            this.maxFiles = maxFiles;
            return this;
        }

        @NonNull
        public Builder setNamePrefix(String namePrefix) {
            this.namePrefix = namePrefix;
            return this;
        }

        @NonNull
        public FileLogWriter build() {
            return new FileLogWriter(this);
        }
    }
}
