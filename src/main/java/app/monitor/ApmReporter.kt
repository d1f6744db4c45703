/*
 * Turns throwables into stack-trace text, and writes an ApmIssue's JSON to the Logan log at a
 * level chosen from the issue's priority.
 */
package app.monitor

import app.log.LoganLogger
import java.io.PrintWriter
import java.io.StringWriter

/**
 * APM 异常上报
 */
object ApmReporter {

    fun stackTraceToString(t: Throwable): String {
        val outWriter = StringWriter()
        val writer = PrintWriter(outWriter)
        try {
            t.printStackTrace(writer)
            return outWriter.toString()
        } catch (e: Exception) { // catch Exception in order to use the toString() method as a fall-back
            // If printing fails, falls back to the one-line toString of the throwable that
            // fillInStackTrace returns.
            return t.fillInStackTrace().toString()
        } finally {
            try {
                outWriter.close()
                writer.close()
            } catch (ignored: Exception) {
            }
        }
    }

    @JvmStatic
    fun reportIssue(issue: ApmIssue) {
        // A negative priority, including the default -1, is dropped; 0–1 logs as fatal, 2–3 as
        // warn, and anything above 3, such as 5, as debug.
        if (issue.priority < 0) return
        when (issue.priority) {
            0, 1 -> LoganLogger.fatal("apm.issue", issue.toJson())
            2, 3 -> LoganLogger.warn("apm.issue", issue.toJson())
            else -> LoganLogger.debug("apm.issue", issue.toJson())
        }
    }
}
