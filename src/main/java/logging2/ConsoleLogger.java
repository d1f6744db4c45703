/*
 * Writes each message to standard output. Info and debug text is wrapped in prefix and suffix,
 * error text is not. When a Throwable is given, it is also sent to Android's Log.e under the
 * logger's tag. The static enabled flag silences every instance at once. The static trace helpers
 * format a Throwable the way printStackTrace does: its frames, then suppressed exceptions nested
 * one tab deeper, then the cause chain at the same indent.
 */
package logging2;

import android.util.Log;

import java.lang.reflect.Method;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class ConsoleLogger implements Logger2 {
    // Switcher on ConsoleLogger's printing.
    public static boolean enabled = true;
    public String tag;
    public String prefix = "DemoAppPBIM==**";
    public String suffix = "";

    public ConsoleLogger(String tag) {
        this.tag = tag;
    }

    public static void appendTraceWithIndent(Appendable buffer, String indent, Throwable e) {
        try {
            buffer.append(e.toString());
            buffer.append("\n");

            StackTraceElement[] stackTrace = e.getStackTrace();
            if (stackTrace != null) {
                for (int i = 0; i < stackTrace.length; i++) {
                    buffer.append(indent);
                    buffer.append("\tat ");
                    buffer.append(stackTrace[i].toString());
                    buffer.append("\n");
                }
            }

            try {
                // Looked up by reflection rather than called directly, so a missing method only
                // skips the suppressed section.
                Method getSuppressed = e.getClass().getMethod("getSuppressed", new Class[0]);
                Throwable[] suppressed =
                        (Throwable[]) getSuppressed.invoke(e, new Object[0]);
                if (suppressed != null) {
                    for (Throwable t : suppressed) {
                        buffer.append(indent);
                        buffer.append("\tSuppressed: ");
                        // Each suppressed exception gets its own frames, suppressed list and
                        // causes, one extra tab deeper.
                        appendTraceWithIndent(buffer, indent + "\t", t);
                    }
                }
            } catch (Exception e2) {
                // getSuppressed is looked up reflectively; runtimes without it are ignored.
            }

            Throwable cause = e.getCause();
            if (cause != null) {
                buffer.append(indent);
                buffer.append("Caused by: ");
                // Causes keep the caller's indent, so a long chain stays flat instead of drifting
                // right.
                appendTraceWithIndent(buffer, indent, cause);
            }
        } catch (Exception e2) {
            // Appendable.append declares IOException. Any failure while formatting ends here as an
            // AssertionError with no message.
            throw new AssertionError();
        }
    }

    public static void appendTrace(Appendable buffer, Throwable e) {
        appendTraceWithIndent(buffer, "", e);
    }

    @Override
    public void info(Object msg) {
        print(prefix + (msg == null ? "null" : msg.toString()) + suffix, null, Level2.INFO);
    }

    @Override
    public void error(Throwable t) {
        // t.getMessage() may be null, and logError then prints the text "null".
        logError(t != null ? t.getMessage() : "null", t);
    }

    @Override
    public void debug(Object msg) {
        print(prefix + (msg != null ? msg.toString() : "null") + suffix, null, Level2.DEBUG);
    }

    public void print(String content, Throwable throwable, Level2 level) {
        if (!enabled) {
            return;
        }
        if (throwable != null) {
            DateFormat simpleDateFormat = new SimpleDateFormat("HH:mm:ss", Locale.ENGLISH);
            appendTrace(new StringBuilder(simpleDateFormat.format(new Date())).append('/').append(level.name()+ "/" + tag + "\t")
                    .append(content).append('\n'), throwable);
        }
        if (throwable != null) {
            // Android receives an empty message together with the throwable, while stdout gets
            // only the content line.
            Log.e(tag,"",throwable);
        }
        System.out.println(content);
    }

    public void logError(Object msg, Throwable t) {
        print(msg != null ? msg.toString() : "null", t, Level2.ERROR);
    }
}
