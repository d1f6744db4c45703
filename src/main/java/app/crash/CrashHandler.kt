/*
 * Installs a process-wide uncaught-exception handler. For exceptions that
 * CrashFileUtils.shouldReport accepts, it logs and saves a crash report, then passes the exception
 * to the previously installed handler. enable() installs the handler at most once, but it attempts
 * an upload on every call while the feature flag is on. Uploads are skipped in debug builds and
 * send the first five reports after sorting with compareByTime; those reports are deleted only on
 * a successful response.
 */
package app.crash

import android.util.Log
import app.config.FeatureFlags
import app.crash.report.CrashFileUtils
import app.crash.report.CrashReport
import app.crash.report.CrashReport.CrashReportFactory
import app.crash.report.CrashReport.ErrorCategory
import app.crash.report.CrashReporter
import app.env.AppEnvironment
import org.json.JSONArray
import org.json.JSONException

class CrashHandler private constructor(private val mPreviousHandler: Thread.UncaughtExceptionHandler?) :
    Thread.UncaughtExceptionHandler {
    override fun uncaughtException(t: Thread, e: Throwable) {
        // The report is saved to a file before delegating, so it survives if the previous handler
        // ends the process.
        if (CrashFileUtils.shouldReport(e)) {
            CrashReporter.log(e)
            CrashReportFactory.create(e, ErrorCategory.CrashReport).save()
        }

        // Delegating keeps whatever behaviour the earlier default handler had; with none set,
        // handling stops here.
        mPreviousHandler?.uncaughtException(t, e)
    }

    companion object {
        private var installed: CrashHandler? = null
        val logTag: String = CrashHandler::class.java.canonicalName

        @Synchronized
        fun enable() {
            // Pending reports are uploaded before the handler is installed
            if (FeatureFlags.isCrashUploadEnabled()) {
                uploadPendingReports()
            }

            // The upload above has already run, so repeated enable calls each trigger an upload
            // attempt even when nothing is installed.
            if (installed != null) {
                Log.w(logTag, "Already enabled!")
                return
            }

            val previousHandler = Thread.getDefaultUncaughtExceptionHandler()
            installed = CrashHandler(previousHandler)

            Thread.setDefaultUncaughtExceptionHandler(installed)
        }

        fun uploadPendingReports() {
            if (AppEnvironment.isDebug()) {
                return
            }
            val reports: List<CrashReport> = CrashFileUtils.listCrashFiles()
                .map { CrashReportFactory.fromFile(it) }
                .filter { it.isValid() }
                .sortedWith(Comparator { a: CrashReport, b: CrashReport -> a.compareByTime(b) })

            val reportArray = JSONArray().apply {
                // Example: with 8 valid reports, indices 0 to 4 are sent and the other 3 wait for
                // a later enable.
                for (i in 0 until minOf(reports.size, 5)) { // Upload max 5 reports at a time
                    put(reports[i])
                }
            }
            CrashFileUtils.upload("crash_reports", reportArray) { response ->
                try {
                    // Success requires no error and "success" true; getBoolean throws
                    // JSONException when the key is missing or not a boolean, and that case is
                    // treated as failure.
                    if(response.error == null && response.json?.getBoolean("success") == true) {
                        // take(5) matches the slice that was sent, so only uploaded reports are
                        // deleted.
                        reports.take(5).forEach { it.delete() }
                    }
                } catch (_: JSONException) {
                }
            }
        }
    }
}
