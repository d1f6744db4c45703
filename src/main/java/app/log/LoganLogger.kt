/*
 * Sets up the Logan logging backend and offers tag-based level methods over it. configure() must
 * run before logging: it initializes Logan with the app context and registers the three debug-only
 * writer policies when debugMode is set. It then adds an encrypted writer wrapped in
 * LevelFlushPolicy. Each log method drops a null message, and trace and debug also drop everything
 * unless debugMode is on. The nested policies decide per call, through isLoggable, whether their
 * writer receives a record, reading the enabled and debugMode flags.
 */
package app.log

import com.live.honey.util.AppDirs
import common.LazyFactory
import appcontext.AppContextHolder
import java.io.File
import logging.AppRuntimeChecker
import logger.ConsoleLogWriter
import logger.EncryptedLogWriter
import logger.FileLogWriter
import logger.ForwardLogger
import logger.LogConfig
import logger.LogWriter
import logger.Logan
import logger.ProxyLogger
import logger.SafeLogger
import logger.UploadLogWriter

object LoganLogger {
    private val logDir = LazyFactory.create(::createLogDirectory)

    val logDirectory: String
        get() = logDir.value

    /**
     * Appends logger/logan to the external files subdirectory path, joined with the platform
     * separator.
     */
    private fun createLogDirectory() =
        AppDirs.externalFilesSubDir(null) + File.separator + "logger" + File.separator + "logan"

    /**
     * Read by LevelFlushPolicy: when this is false and debug mode is off, the encrypted writer
     * receives nothing.
     */
    private var enabled: Boolean = true
    val isEnabled: Boolean get() = enabled

    /**
     * Gates trace and debug output and the debug-only policies. configure() reads it once to
     * decide whether to register those policies, while isLoggable reads it on every call.
     */
    private var debugMode = false
    val isDebugMode: Boolean get() = debugMode

    private const val TAG = "Logger"

    fun configure() {
        val context = AppContextHolder.context
        Logan.init(context)

        // The debug policies are registered only if debugMode is already true when configure()
        // runs. Turning it on later does not add them.
        if (debugMode) {
            Logan.addPolicy(
                NoFlushPolicy(
                    FileLogWriter.builder()
                        .setCompress(false)
                        .setMaxFiles(0)
                        .setNamePrefix("")
                        .build()
                )
            )
            Logan.addPolicy(
                DebugFlushPolicy(
                    ConsoleLogWriter.builder()
                        .setTag("")
                        .build()
                )
            )
            Logan.addPolicy(
                DebugUploadPolicy(
                    UploadLogWriter.builder()
                        .setAutoUpload(true)
                        .setMaxRetry(6)
                        .setBatchSize(5)
                        .build()
                )
            )
        }

        val basePath = AppDirs.filesDirPath()

        // The config pairs the internal files path with the log directory and key and IV strings.
        // The same object is handed to the encrypted writer through setLogConfig(this) inside
        // apply.
        LogConfig(
            basePath,
            logDirectory,
            "YOUR_LOGAN_KEY16",
            "YOUR_LOGAN_IV_16",
            AppRuntimeChecker.mappingTypes()
        ).apply {
            // Added whether or not debug mode is on, so the encrypted writer is registered in
            // every configuration configure() builds.
            Logan.addPolicy(
                LevelFlushPolicy(
                    EncryptedLogWriter.builder()
                        .setShowThread(true)
                        .setStackTraceLevel(5)
                        .setLogConfig(this)
                        .build()
                )
            )

            if (debugMode) {
                Logan.getLogger(TAG).debug("logger config: $this")
            }
        }
    }

    fun trace(tag: String, message: String?, vararg args: Any?) {
        // A null message or debug mode being off turns trace into a no-op. debug below follows the
        // same rule.
        if (message == null || !debugMode) {
            return
        }
        Logan.getLogger(tag).trace(message, *args)
    }

    fun debug(tag: String, message: String?, vararg args: Any?) {
        if (message == null || !debugMode) {
            return
        }
        Logan.getLogger(tag).debug(message, *args)
    }

    fun info(tag: String, message: String?, vararg args: Any?) {
        // From info upward only a null message is filtered here. Level filtering for the encrypted
        // writer happens in LevelFlushPolicy.
        if (message == null) {
            return
        }
        Logan.getLogger(tag).info(message, *args)
    }

    fun warn(tag: String, message: String?, vararg args: Any?) {
        if (message == null) {
            return
        }
        Logan.getLogger(tag).warn(message, *args)
    }

    fun error(tag: String, message: String?, tr: Throwable, vararg args: Any?) {
        if (message == null) {
            return
        }
        Logan.getLogger(tag).error(tr, message, *args)
    }

    /** Error level without a throwable. */
    fun e(tag: String, message: String?) {
        if (message == null) {
            return
        }
        Logan.getLogger(tag).error(null, message)
    }

    fun fatal(tag: String, message: String?, vararg args: Any?) {
        if (message == null) {
            return
        }
        Logan.getLogger(tag).fatal(message, *args)
    }

    internal class LevelFlushPolicy(target: LogWriter) : ForwardLogger(target) {
        override fun isLoggable(level: Int, tag: String?): Boolean {
            // Debug mode lets every level through. Otherwise enabled admits INFO and above: a
            // DEBUG (3) record is dropped and a WARN (5) record passes.
            return when {
                LoganLogger.isDebugMode -> true
                LoganLogger.isEnabled -> level >= android.util.Log.INFO
                else -> false
            }
        }
    }

    internal class NoFlushPolicy(
        target: LogWriter
    ) : ProxyLogger(target) {
        override fun isLoggable(level: Int, tag: String?): Boolean {
            return false
        }
    }

    internal class DebugFlushPolicy(
        target: LogWriter
    ) : SafeLogger(target) {
        override fun isLoggable(level: Int, tag: String?): Boolean {
            return debugMode
        }
    }

    internal class DebugUploadPolicy(target: LogWriter): ProxyLogger(target) {
        override fun isLoggable(level: Int, tag: String?): Boolean {
            return isDebugMode
        }
    }
}
