/*
 * Opens a profile screen: PersonalInfoActivity when AccountManager2 reports the uid as the
 * signed-in user, and OtherPersonalActivity otherwise. Every entry point ends in startProfile.
 * Before that, openProfileFromActivity asks isCurrentUser whether the calling screen already shows
 * that uid, so opening the same user again does not stack another copy.
 */
package app.profile.nav

import account.AccountManager2
import android.app.Activity
import android.content.Context
import com.live.honey.module.me.ui.OtherPersonalActivity
import com.live.honey.module.me.ui.OtherProfileParams
import com.live.honey.module.me.ui.PersonalInfoActivity

/**
 * 跳转到我的/他人的资料页。
 * - context 为空时不执行。
 */
object PersonalNavigator{
    /** uid 为空，或当前页面已展示该用户资料时返回 true。 */
    @JvmStatic
    fun isCurrentUser(activity: Activity?, uid: String?): Boolean {
        // A null or empty uid counts as already shown, so openProfileFromActivity does nothing for
        // it.
        if (uid.isNullOrEmpty()) return true
        return when (activity) {
            null -> { false }
            is OtherPersonalActivity -> { (activity.intent?.getStringExtra("EXTRA_KEY_REMOTE_ID") == uid) }
            is PersonalInfoActivity -> { AccountManager2.isCurrentUser(uid) }
            else -> { false }
        }
    }

    @JvmStatic
    fun openProfile(context: Context?, uid: String?, src: String?) {
        startProfile(context, uid, src)
    }

    @JvmStatic
    fun startProfile(context: Context?, uid: String?, src: String? = null, defaultTab: Int = -1) {
        // A null context stops here, so every entry point does nothing without one; src falls back
        // to "normal", and the default tab -1 is passed to setTabIndex unchanged.
        val ctx = context ?: return
        val params = OtherProfileParams()
            .setProfileSrc(src ?: "normal")
            .setTabIndex(defaultTab)
        if (AccountManager2.isCurrentUser(uid)) {
            PersonalInfoActivity.start(ctx, params)
        } else {
            OtherPersonalActivity.start(ctx, uid, params)
        }
    }

    @JvmStatic
    fun openProfileFromActivity(activity: Activity?, uid: String?, src: String? = null, defaultTab: Int = -1) {
        if (isCurrentUser(activity, uid)) return
        startProfile(activity, uid, src, defaultTab)
    }
}
