/*
 * Routes log lines through an Android Handler: write packs the level as the message code and the
 * text as the payload, and FileWriteHandler, running on the Looper it was built with, appends each
 * payload to a CSV file in logDir. The file name starts with the current day, and getLogFile
 * chooses between a _0 and a _1 file using the last write time kept in SharedPreferences.
 * handleMessage refreshes that time after every message. A Handler processes its messages one at a
 * time on its Looper's thread, so file writes happen in order there.
 */
package logger;

import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.format.DateUtils;

import androidx.annotation.NonNull;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 使用给定的Handler发送和处理日志消息。
 */
public class HandlerLogger implements LogSink {

    /**
     * Receives every log message; handling runs on the thread of this Handler's Looper.
     */
    @NonNull
    public final Handler handler;

    /**
     * @param handler Handler 以处理和输出日志消息。
     */
    public HandlerLogger(@NonNull Handler handler) {
        this.handler = MessageSink.checkNotNull(handler);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void write(int level, String tag, @NonNull String msg) {
        MessageSink.checkNotNull(msg);
        // obtainMessage puts the level in what and the text in obj; FileWriteHandler reads only
        // obj, so the level does not reach the file.
        handler.sendMessage(handler.obtainMessage(level, msg));
    }

    public static class FileWriteHandler extends Handler {

        /**
         * Preference key holding the epoch millis of the last handled message, read by getLogFile
         * to decide whether the _0 file is still current.
         */
        private static final String KEY_LOG_NAME = "KEY_LOG_NAME";

        public final SharedPreferences preferences;

        @NonNull
        public final String logDir;

        public final int mode;


        public FileWriteHandler(@NonNull Looper looper, @NonNull String logDir, int mode, @NonNull SharedPreferences preferences) {
            super(MessageSink.checkNotNull(looper));
            this.logDir = MessageSink.checkNotNull(logDir);
            this.mode = mode;
            this.preferences = preferences;
        }

        /**
         * For fileName D: if D_0.csv is missing, D_0.csv is returned; if it exists and the stored
         * write time is today, D_0.csv is reused; otherwise D_1.csv is returned and appended to
         * even if it already exists.
         */
        public final File getLogFile(@NonNull String folderName, @NonNull String fileName) {
            MessageSink.checkNotNull(folderName);
            MessageSink.checkNotNull(fileName);

            File folder = new File(folderName);
            if (!folder.exists()) {
                folder.mkdirs();
            }

            File newFile = new File(folder, String.format("%s_%s.csv", fileName, 0));
            File existFile = null;
            if (newFile.exists()) {
                existFile = newFile;
                newFile = new File(folder, String.format("%s_%s.csv", fileName, 1));
            }

            if (existFile != null) {
                // With no stored time the default is now, so an existing _0 file counts as written
                // today.
                long lastWriteTime = preferences.getLong(KEY_LOG_NAME, System.currentTimeMillis());
                if (DateUtils.isToday(lastWriteTime)) {
                    return existFile;
                }
            }

            return newFile;
        }

        public final void writeLine(@NonNull FileWriter writer, @NonNull String line) throws IOException {
            MessageSink.checkNotNull(writer);
            MessageSink.checkNotNull(line);
            // Appends the text exactly as given; any line separator must already be part of it.
            writer.append(line);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            FileWriter writer = null;
            String line = (String) msg.obj;
            // Locale.US keeps the yyyyMMdd digits ASCII, giving one name stem per calendar day.
            String today = new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
            File logFile = getLogFile(logDir, today);

            try {
                // true opens in append mode, so earlier entries of the day are kept.
                writer = new FileWriter(logFile, true);
                writeLine(writer, line);
                writer.flush();
                writer.close();
            } catch (IOException e) {
                // On failure the writer is closed only if it was opened, and errors while closing
                // are ignored.
                if (writer != null)
                    try {
                        writer.flush();
                        writer.close();
                    } catch (IOException e1) {

                    }
            }

            // Runs whether or not the write succeeded; apply saves the preference asynchronously.
            preferences
                    .edit()
                    .putLong(KEY_LOG_NAME, System.currentTimeMillis())
                    .apply();
        }
    }
}
