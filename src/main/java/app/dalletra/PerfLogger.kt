package app.dalletra

import android.util.Log

/**
 * The log output of this library, injected through [DalleTraEnv.install].
 */
interface PerfLogger {
    fun debug(tag: String, message: String)

    fun info(tag: String, message: String)

    fun warn(tag: String, message: String)

    companion object {
        /**
         * Writes to android.util.Log; used until another logger is installed.
         */
        fun defaultLogger(): PerfLogger = object : PerfLogger {
            override fun debug(tag: String, message: String) {
                Log.d(tag, message)
            }

            override fun info(tag: String, message: String) {
                Log.i(tag, message)
            }

            override fun warn(tag: String, message: String) {
                Log.w(tag, message)
            }
        }
    }
}
