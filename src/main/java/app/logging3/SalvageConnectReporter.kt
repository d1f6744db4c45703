package app.logging3

import app.log.LoganLogger

/**
 * Connects the app's log writers (Logan) at start-up, so that log lines are kept on disk and a
 * salvage-log request from the server finds them for upload.
 */
object SalvageConnectReporter {
    @JvmStatic
    fun reportConnect() {
        LoganLogger.configure()
        LoganLogger.debug("SalvageConnectReporter", "logger connected, dir=${LoganLogger.logDirectory}")
    }
}
