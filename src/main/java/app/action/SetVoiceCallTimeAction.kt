/*
 * Debug action that parses the trimmed input as a long and stores it under DEBUG_VOICE_CALL_TIME
 * in the SP_NAME_SETTING store.
 */
package app.action

import app.log.LoganLogger
import com.live.honey.util.PreferenceKeys
import com.welvavik.core.toast.Toaster
import com.welvavik.core.util.utilcode.util.SpUtils

internal class SetVoiceCallTimeAction(key: String?, extra: Boolean) :
    DebugAction(key, extra) {
    override fun execute3() {
        val path = input.trim { it <= ' ' }.toString()
        LoganLogger.debug("VoiceCallTime", "path = $path")
        // Input that does not parse ends the action with no write and no toast. For example, "30"
        // stores 30, while "3.5" or "" stores nothing.
        val time = path.toLongOrNull() ?: return
        SpUtils.storeNamed("SP_NAME_SETTING").putLong(
            PreferenceKeys.DEBUG_VOICE_CALL_TIME,
            time
        )
        Toaster.show("设置成功")
    }
}
