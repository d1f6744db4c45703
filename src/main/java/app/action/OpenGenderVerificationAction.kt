/*
 * Debug action that opens gender verification from the top activity, passing the fixed string
 * "personalAnchor" to its start method.
 */
package app.action

import androidx.fragment.app.FragmentActivity
import com.live.honey.module.genderverification.GenderVerificationActivity
import com.welvavik.core.util.utilcode.util.ActivityUtils

/**
 * 打开性别认证页面的Debug操作
 */
class OpenGenderVerificationAction(key: String) : DebugAction(key) {
    override fun execute3() {
        // The top activity must be a FragmentActivity for the cast to succeed, and nothing starts
        // unless it is still alive.
        val activity = ActivityUtils.getTopActivity() as FragmentActivity
        if (ActivityUtils.isActivityAlive(activity)) {
            GenderVerificationActivity.start(activity, "personalAnchor")
        }
    }
}
