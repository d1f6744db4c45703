/*
 * Handles type 22 messages by reading an action string from the UTF-8 JSON payload and, when it is
 * non-empty, routing it from the top activity on the main thread. Every message returns true,
 * whether or not it parsed.
 */
package app.im.handler

import android.text.TextUtils
import androidx.fragment.app.FragmentActivity
import app.im.JsonParser
import com.live.honey.bean.im.CloudIMMessage
import com.live.honey.bean.im.reddot.ImAction
import com.welvavik.core.util.utilcode.util.ActivityUtils
import router.ActionRouter
import im.filter.MessageFilter.FilterCallback
import task.MainThread

class ActionMessageHandler : FilterCallback {
    override fun matchesType(type: Int): Boolean {
        return type == 22
    }

    override fun matchesMessage(message: CloudIMMessage): Boolean {
        val msg = String(message.customData, Charsets.UTF_8)
        val action = JsonParser.parseJson(msg, ImAction::class.java)

        if (action !is ImAction) return true

        if (!TextUtils.isEmpty(action.action)) {
            MainThread.post {
                val activity = ActivityUtils.getTopActivity() as? FragmentActivity
                // The top activity is looked up when the posted block runs, not when the message
                // arrives; if it is not a live FragmentActivity, the action is dropped.
                if (!ActivityUtils.isActivityAlive(activity)) return@post
                ActionRouter.route(activity, action.action)
            }
        }
        return true
    }
}
