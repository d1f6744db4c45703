/*
 * Debug action that writes false to the SP_KEY_GUILD_NEW_GUIDE flag in the default store and shows
 * no toast.
 */
package app.action

import com.welvavik.core.util.utilcode.util.SpUtils

class ResetGuildGuideAction(key: String) : DebugAction(key) {
    override fun execute3() {
        SpUtils.defaultStore().putBoolean("SP_KEY_GUILD_NEW_GUIDE", false)
    }
}
