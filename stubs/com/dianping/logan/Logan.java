// Small replacement for the Logan log library the app uses, which no registry serves: it keeps the
// day's log lines in a file and hands files to an uploader. Lines are written as plain text; the given
// encryption key and IV are kept but not applied.
package com.dianping.logan;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Writes log lines on one background thread into path/&lt;start of day in ms&gt; files, one per
 * day, and hands the files of given days ("yyyy-MM-dd") to a SendLogRunnable.
 */
public final class Logan {

    private static final ExecutorService WRITER = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "logan-writer");
        t.setDaemon(true);
        return t;
    });
    private static volatile LoganConfig sConfig;
    private static volatile boolean sDebug;
    private static volatile OnLoganProtocolStatus sStatus;
    private static Writer sWriter;
    private static long sWriterDay = -1;

    private Logan() {
    }

    public static void init(LoganConfig config) {
        sConfig = config;
        boolean ok = new File(config.path).isDirectory() || new File(config.path).mkdirs();
        status("logan_init", ok ? 0 : -1);
    }

    public static void setDebug(boolean debug) {
        sDebug = debug;
    }

    public static void setOnLoganProtocolStatus(OnLoganProtocolStatus listener) {
        sStatus = listener;
    }

    private static void status(String cmd, int code) {
        OnLoganProtocolStatus listener = sStatus;
        if (listener != null) {
            listener.loganProtocolStatus(cmd, code);
        }
    }

    /** Appends one line: time, type and text. Dropped before init. */
    public static void w(String log, int type) {
        final LoganConfig config = sConfig;
        if (config == null || log == null) {
            return;
        }
        final long now = System.currentTimeMillis();
        WRITER.execute(() -> {
            try {
                writer(config, dayStart(now)).write(now + "\t" + type + "\t" + log.replace('\n', ' ') + "\n");
            } catch (IOException e) {
                status("logan_write", -1);
            }
        });
    }

    /** Writes out what is buffered. */
    public static void f() {
        WRITER.execute(() -> {
            try {
                if (sWriter != null) {
                    sWriter.flush();
                }
            } catch (IOException e) {
                status("logan_flush", -1);
            }
        });
    }

    /** Flushes, then hands the file of each given day that exists to runnable, in turn. */
    public static void s(String[] dates, SendLogRunnable runnable) {
        final LoganConfig config = sConfig;
        if (config == null || dates == null || runnable == null) {
            return;
        }
        f();
        WRITER.execute(() -> {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
            for (String date : dates) {
                try {
                    File file = new File(config.path, String.valueOf(dayStart(format.parse(date).getTime())));
                    if (file.isFile()) {
                        runnable.sendLog(file);
                    }
                } catch (ParseException | RuntimeException e) {
                    status("logan_send", -1);
                }
            }
        });
    }

    /** Each day that has a log file ("yyyy-MM-dd") with the file's size in bytes. */
    public static Map<String, Long> getAllFilesInfo() {
        Map<String, Long> info = new HashMap<>();
        LoganConfig config = sConfig;
        File[] files = config == null ? null : new File(config.path).listFiles();
        if (files == null) {
            return info;
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        for (File file : files) {
            try {
                info.put(format.format(Long.parseLong(file.getName())), file.length());
            } catch (NumberFormatException e) {
                // not a day's file
            }
        }
        return info;
    }

    private static Writer writer(LoganConfig config, long day) throws IOException {
        if (sWriter == null || sWriterDay != day) {
            if (sWriter != null) {
                sWriter.close();
            }
            File file = new File(config.path, String.valueOf(day));
            sWriter = new OutputStreamWriter(new FileOutputStream(file, true), StandardCharsets.UTF_8);
            sWriterDay = day;
        }
        return sWriter;
    }

    private static long dayStart(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }
}
