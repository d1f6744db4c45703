/*
 * Debug action that takes the typed text as a user ID and clears that user through ImManager.
 */
package app.action

import android.text.TextUtils
import app.emotion.ImManager
import com.welvavik.core.toast.Toaster

/**
 * 清理用户缓存的Debug操作
 */
class ClearUserAction(key: String?, extra: Boolean) : DebugAction(key, extra) {
    override fun execute3() {
        // The trim drops every character up to a space, so input made only of blanks is rejected
        // below.
        val userId = input.trim { it <= ' ' }.toString()
        if (TextUtils.isEmpty(userId)) {
            Toaster.show("userId不能为空")
            return
        }
        ImManager.clearUser(userId)
        Toaster.show("清理成功")
    }
}
