/*
 * Debug action that opens NewRegisterActivity from whichever activity is currently on top,
 * starting it only while that top activity is still alive.
 */
package app.action

import android.content.Intent

import androidx.fragment.app.FragmentActivity

import com.live.honey.module.regist.NewRegisterActivity
import com.welvavik.core.util.utilcode.util.ActivityUtils

internal class OpenNewRegisterAction(key: String) : DebugAction(key) {

    public override fun execute() {
        val act = ActivityUtils.getTopActivity() as FragmentActivity
        if (ActivityUtils.isActivityAlive(act)) {
            act.startActivity(Intent(act, NewRegisterActivity::class.java))
        }
    }
}
