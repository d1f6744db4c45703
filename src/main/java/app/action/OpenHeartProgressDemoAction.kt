/*
 * Debug action that launches the heart progress demo activity from whichever activity is on top.
 */
package app.action

import android.content.Intent
import androidx.fragment.app.FragmentActivity
import com.live.honey.module.debug.HeartProgressDemoActivity
import com.welvavik.core.util.utilcode.util.ActivityUtils

class OpenHeartProgressDemoAction(key: String) : DebugAction(key) {
    override fun execute3() {
        // The cast fails unless the top activity is a FragmentActivity, and the alive check skips
        // the launch from a page that is no longer alive.
        val activity = ActivityUtils.getTopActivity() as FragmentActivity
        if (ActivityUtils.isActivityAlive(activity)) {
            activity.startActivity(Intent(activity, HeartProgressDemoActivity::class.java))
        }
    }
}
