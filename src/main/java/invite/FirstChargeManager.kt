/*
 * Routes a first-charge package action string to the top activity through ActionRouter. When a
 * live or voice calling activity is alive anywhere in the stack, it stores the string in
 * preferences instead, to be routed later by checkFirstChargePackage. The stored value is removed
 * only after a navigation on a live top activity. A check made while no activity is alive leaves
 * it in place for the next check.
 */
package invite

import android.app.Activity
import android.text.TextUtils
import app.log.LoganLogger
import com.live.honey.live.LiveActivity
import com.live.honey.module.voice.views.VoiceCallingActivity
import com.live.honey.util.PreferenceKeys
import com.welvavik.core.util.utilcode.util.ActivityUtils
import com.welvavik.core.util.utilcode.util.SpUtils
import router.ActionRouter

object FirstChargeManager {
    /**
     * 检查并处理首充优惠包
     */
    fun checkFirstChargePackage() {
        // An empty or missing value means nothing is pending.
        val firstChargePackage = SpUtils.getInstance().getString(PreferenceKeys.FIRST_CHARGE_PACKAGE)
        if (!TextUtils.isEmpty(firstChargePackage)) {
            val currentActivity = ActivityUtils.getTopActivity()
            if (ActivityUtils.isActivityAlive(currentActivity)) {
                LoganLogger.debug("LazyImImplementManager", "checkFirstChargePackage: $firstChargePackage")
                ActionRouter.navigate(currentActivity, firstChargePackage)
                // Removed only after navigating, so if the top activity was not alive the value
                // stays for a later call.
                SpUtils.getInstance().remove(PreferenceKeys.FIRST_CHARGE_PACKAGE)
            }
        }
    }

    /**
     * 保存首充优惠包信息
     */
    fun saveFirstChargePackage(firstChargePackage: String?) {
        if (!TextUtils.isEmpty(firstChargePackage)) {
            LoganLogger.debug("LazyImImplementManager", "saveFirstChargePackage: $firstChargePackage")
            // Defers whenever such an activity is alive anywhere in the activity list, not only
            // when it is on top.
            if (isLiveActivityVisible() || isVoiceCallingVisible()) {
                SpUtils.getInstance().putString(PreferenceKeys.FIRST_CHARGE_PACKAGE, firstChargePackage)
            } else {
                val currentActivity: Activity? = ActivityUtils.getTopActivity()
                // Without a live top activity the value is neither routed nor stored, so it is
                // lost.
                if (ActivityUtils.isActivityAlive(currentActivity)) {
                    ActionRouter.navigate(currentActivity, firstChargePackage)
                }
            }
        }
    }

    /**
     * 判断是否有存活的LiveActivity
     */
    private fun isLiveActivityVisible(): Boolean {
        // Checks the whole activity list for a live instance; actual on-screen visibility is not
        // tested.
        for (activity in ActivityUtils.getActivityList()) {
            if (activity is LiveActivity && ActivityUtils.isActivityAlive(activity)) {
                return true
            }
        }
        return false
    }

    /**
     * 判断是否有存活的VoiceCallingActivity
     */
    private fun isVoiceCallingVisible(): Boolean {
        for (activity in ActivityUtils.getActivityList()) {
            if (activity is VoiceCallingActivity && ActivityUtils.isActivityAlive(activity)) {
                return true
            }
        }
        return false
    }
}
