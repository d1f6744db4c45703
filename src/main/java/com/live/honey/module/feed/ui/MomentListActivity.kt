/*
 * Shows a single moment list chosen by listType: "following_moment" selects
 * FollowingMomentFragment and "personal_moment" selects ProfileMomentFragment for userId. Any
 * other value logs and closes the activity.
 */
package com.live.honey.module.feed.ui

import android.os.Bundle
import app.log.LoganLogger
import com.live.honey.base.FragmentContainerActivity

class MomentListActivity : FragmentContainerActivity() {


    @JvmField var userId: String? = ""
    @JvmField var listType: String? = "following_moment"
    @JvmField var extra: String? = ""

    companion object {

    }

    /**
     * 初始化界面
     */
    override fun initOnCreate(bundle: Bundle?) {
        // Only the following list takes extra alone; the personal list also needs userId. A null
        // or unknown listType falls to the else branch.
        val showFragment = when (listType) {
            "following_moment" -> {
                FollowingMomentFragment.newInstance(extra)
            }

            "personal_moment" -> {
                ProfileMomentFragment.newInstance(userId, extra)
            }

            else -> null
        }
        if (showFragment != null) {
            replaceFragment(fragmentContainerViewId, showFragment)
        } else {
            LoganLogger.debug(TAG, "mFragment is null")
            finish()
        }
    }

}
