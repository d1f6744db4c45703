package abtest

import com.live.honey.bean.im.ImBaseTypeData
import com.welvavik.core.util.utilcode.util.SPUtils
import eventbus.EventBusHelper
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The account's A/B test switches: the special-follow tab (an extra tab in the relation lists),
 * quiet follow and message recall. They are kept in preferences and read again on init and on
 * each privilege refresh; reset clears them, as on logout or a domain switch.
 */
object AbTestManager {

    @JvmField
    val instance = this

    private const val KEY_SPECIAL_FOLLOW = "ab_test_special_follow"
    private const val KEY_QUIET_FOLLOW = "ab_test_quiet_follow"
    private const val KEY_RECALL = "ab_test_recall"

    private var specialFollow = false
    private var quietFollow = false
    private var recall = false
    private var registered = false

    /** The special-follow tab is shown. */
    @get:JvmName("isEnabledValue")
    val isEnabled: Boolean
        get() = specialFollow

    fun isEnabled(): Boolean = specialFollow

    fun hasExtraTab(): Boolean = specialFollow

    fun isQuietFollowEnabled(): Boolean = quietFollow

    fun isQuietlyFollowEnabled(): Boolean = quietFollow

    fun isRecallEnabled(): Boolean = recall

    fun init() {
        load()
        if (!registered) {
            EventBusHelper.register(this)
            registered = true
        }
    }

    fun release() {
        if (registered) {
            EventBusHelper.unregister(this)
            registered = false
        }
    }

    fun reset() {
        SPUtils.getInstance().remove(KEY_SPECIAL_FOLLOW)
        SPUtils.getInstance().remove(KEY_QUIET_FOLLOW)
        SPUtils.getInstance().remove(KEY_RECALL)
        load()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventRefreshPrivilege(@Suppress("UNUSED_PARAMETER") data: ImBaseTypeData) {
        load()
    }

    private fun load() {
        specialFollow = SPUtils.getInstance().getBoolean(KEY_SPECIAL_FOLLOW, false)
        quietFollow = SPUtils.getInstance().getBoolean(KEY_QUIET_FOLLOW, false)
        recall = SPUtils.getInstance().getBoolean(KEY_RECALL, false)
    }
}
