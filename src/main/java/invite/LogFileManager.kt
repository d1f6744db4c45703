/*
 * Deletes the logger folder under the app's external files directory at most once per calendar
 * month, and only when PlatformIdConfig is enabled. The deletion time is stored in preferences.
 */
package invite

import android.content.Context
import app.log.LoganLogger
import appcontext.AppContextHolder
import com.live.honey.util.PlatformIdConfig
import com.live.honey.util.TimeUtils
import com.welvavik.core.util.utilcode.util.FileUtil
import com.welvavik.core.util.utilcode.util.SpUtils
import java.io.File

object LogFileManager {
    fun clearLogFiles() {
        var needClear = false
        if (PlatformIdConfig.isEnabled()) {
            val cacheTime: Long = SpUtils.getInstance().getLong("SP_KEY_LOG_FILE_CACHE")
            // True when the last stored clear time falls in the current month, which means the
            // folder is kept; the log line prints the negation.
            needClear = TimeUtils.isSameMonth(System.currentTimeMillis(), cacheTime)
            LoganLogger.debug("HJLogFileManager", "isNeedClear = " + !needClear)
            val appContext: Context? = AppContextHolder.getContext()
            if (appContext != null && !needClear) {
                val dir = appContext.getExternalFilesDir(null)

                FileUtil.deleteDir((dir?.absolutePath.toString() + File.separatorChar) + "logger")
                // The timestamp is written after the deletion call, which starts the next
                // month-long wait.
                SpUtils.getInstance().putLong("SP_KEY_LOG_FILE_CACHE", System.currentTimeMillis())
            }
        }
    }
}
