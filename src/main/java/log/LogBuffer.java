/*
 * Keeps log lines in a list held by a process-wide singleton, and creates the list on the first
 * append. Building the instance also starts a named HandlerThread and a Handler on its looper, but
 * append runs on the caller's thread.
 */
package log;

import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

import threads.NamedThread;
import threads.ThreadHelper;

/**
 * 该类用来缓存日志list
 */
public class LogBuffer {
  /**
   * The field is volatile so that the double-checked locking in getInstance shows other threads a
   * fully built instance.
   */
  public static volatile LogBuffer instance = null;
  public volatile CopyOnWriteArrayList<String> lines;
  public HandlerThread thread;
  public Handler handler;
  public volatile boolean running = false;

  public LogBuffer() {
    thread = startThread();
    handler = getHandler();
    dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
  }

  public static LogBuffer getInstance() {
    if (instance == null) {
      synchronized (LogBuffer.class) {
        if (instance == null) {
          instance = new LogBuffer();
        }
      }
    }
    return instance;
  }

  public final Handler getHandler() {
    if (handler == null) {
      // Binds to the looper of the thread returned by startThread, which creates and starts that
      // thread first if there is none.
      handler = new Handler(startThread().getLooper());
    }

    return handler;
  }

  public final HandlerThread startThread() {
    try {
      if (thread == null) {
        thread = new NamedThread("TinyTaskManager", "\u200bcom.lanritia.logutil.TinyTaskManager");
       ThreadHelper.setThreadName(thread, "\u200bcom.lanritia.logutil.TinyTaskManager").start();
      }

    } catch (Exception e) {
      e.printStackTrace();
    }

    return thread;
  }

  public SimpleDateFormat dateFormat;

  public void append(String logLine) {
    if (lines == null) {
      synchronized (this) {
        if (lines == null) {
          lines = new CopyOnWriteArrayList<>();
        }
      }
    }

    // Null and empty lines are dropped. The copy-on-write list lets readers iterate while other
    // threads append.
    if (!TextUtils.isEmpty(logLine)) {

      lines.add(logLine);
    }
  }
}
