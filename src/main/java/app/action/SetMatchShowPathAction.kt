/*
 * Debug action that stores the trimmed input under DEBUG_MATCH_SHOW in the SP_NAME_SETTING store,
 * relaunches MainActivity from the top activity with a null action, and confirms with a toast.
 */
package app.action

import app.log.LoganLogger
import com.live.honey.module.main.MainActivity
import com.live.honey.util.PreferenceKeys
import com.welvavik.core.toast.Toaster
import com.welvavik.core.util.utilcode.util.ActivityUtils
import com.welvavik.core.util.utilcode.util.SpUtils

/**
 * 设置匹配秀路径的Debug操作
 */
internal class SetMatchShowPathAction(key: String?, extra: Boolean) : DebugAction(key, extra) {
    override fun execute3() {
        val path = input.trim { it <= ' ' }.toString()
        LoganLogger.debug("MatchShowModel", "path = $path")
        // There is no empty check, so blank input is stored as an empty string.
        SpUtils.storeNamed("SP_NAME_SETTING").putString(PreferenceKeys.DEBUG_MATCH_SHOW, path)
        MainActivity.startWithAction(ActivityUtils.getTopActivity(), null)
        Toaster.show("设置成功")
    }
}
