/*
 * Sets up the new-user ranking tab of BaseRankFragment with rank type 0, tab index 5, a localized
 * title, the rank background drawable and an activity config read from IndexCache. After the base
 * setup runs, it mounts a RankTypeFiveFragment in the fragment_container view.
 */
package com.live.honey.module.rank

import android.os.Bundle
import app.ui.binding.FragmentNewUserRankBinding
import app.config3.IndexCache
import com.live.honey.bean.CountryRankConfigActivity
import com.live.honey.util.AndroidUtils
import com.live.honeylite.R

class NewUserRankTabFragment :
    BaseRankFragment<FragmentNewUserRankBinding>(FragmentNewUserRankBinding::inflate) {

    override fun getRankType(): Int {
        return 0
    }

    override fun getBackgroundResId(): Int {
        return R.drawable.icon_rank_bg
    }

    override fun getActivityConfig(): CountryRankConfigActivity? {
        // Null when the cached extra config, its newUser entry or that entry's activity is
        // missing.
        return IndexCache.getRankExtraConfig()?.newUser?.activity
    }

    override fun getIndex(): Int {
        return 5
    }

    override fun getTitle(): String {
        return AndroidUtils.getString2(R.string.text_new_user)
    }

    override fun initOnCreateView() {
        super.initOnCreateView()
        val fragment = RankTypeFiveFragment()
        fragment.arguments = Bundle()
        replaceChildFragment(R.id.fragment_container, fragment)
    }
}
