/*
 * Static helpers put a stage label in front of each message and send it to the tracker at DEBUG
 * level under the LINK_IM tag. When debugEnabled is true, the line is also timestamped and
 * appended to LogBuffer.
 */
package log;

import android.text.TextUtils;

import app.logging2.LogLevel;
import app.logging2.LogModule;
import app.logging2.TrackerRegistry;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Debug logger for the IM link: forwards each line to the tracker and,
 * when debugEnabled is set, buffers it with a timestamp.
 */
public class Logger2 {

  public static SimpleDateFormat timestampFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);

    public static volatile boolean debugEnabled;

    public static void logInit(Object log){
        log("Init --> "+log);
    }

    public static void logPipeline(Object log){
        log("imPipeline --> "+log);
    }

    public static void logConnection(Object log){
        log("IMConnection --> "+log);
    }

    public static void logLianMai(Object log){
        log("imLianMai --> "+log);
    }

    public static void log(String log){
      if (TextUtils.isEmpty(log)) {
        return;
      }
        TrackerRegistry.INSTANCE.getTracker(LogModule.LINK_CORE).withTag("LINK_IM").log(LogLevel.DEBUG,log);
        String finalLog = null;
        if(debugEnabled) {
          String stamp;
          // SimpleDateFormat is not thread-safe, so the shared formatter is locked while it
          // formats.
          synchronized (timestampFormat) {
            stamp = timestampFormat.format(new Date());
          }
          finalLog = stamp + " : " + log;//包括日期,可观察联调时间
          // Lines from logInit get two leading newlines, so each initialisation stands apart in
          // the buffer.
          if (finalLog.contains("Init -->")) {//快速区分不同时间初始化
            finalLog = "\n\n" + finalLog;
          }
          LogBuffer.getInstance().append(finalLog);
        }
    }

}
