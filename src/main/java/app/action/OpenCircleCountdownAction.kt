/*
 * Debug action that opens the circle countdown example page from the activity currently on top.
 */
package app.action

import android.content.Intent
import androidx.fragment.app.FragmentActivity
import com.elmelin.hiui.view.CircleCountdownExampleActivity
import com.welvavik.core.util.utilcode.util.ActivityUtils

/**
 * 打开圆形倒计时Demo页面的Debug操作
 */
class OpenCircleCountdownAction(key: String) : DebugAction(key) {
    override fun execute3() {
        // The cast requires the top activity to be a FragmentActivity, and the alive check stops a
        // launch from a page that is no longer alive.
        val activity = ActivityUtils.getTopActivity() as FragmentActivity
        if (ActivityUtils.isActivityAlive(activity)) {
            activity.startActivity(Intent(activity, CircleCountdownExampleActivity::class.java))
        }
    }
}
