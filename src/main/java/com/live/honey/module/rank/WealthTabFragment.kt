/*
 * Tab container for the wealth board: it gives RankTabFragment index 2, its title and background,
 * the subtypes cached under the "wealth" config key and the wealth section's activity config, and
 * builds a WealthRankFragment for each index it is asked for.
 */
package com.live.honey.module.rank

import android.os.Bundle
import androidx.fragment.app.Fragment
import app.config3.IndexCache
import app.ui.binding.FragmentRankContainerBinding
import com.live.honey.bean.CountryRankConfigActivity
import com.live.honey.bean.RankSubtype
import com.live.honey.util.AndroidUtils
import com.live.honeylite.R

/**
 * 财富榜单 Tab 容器
 * 继承自 RankTabFragment
 */
class WealthTabFragment :
    RankTabFragment<FragmentRankContainerBinding>(FragmentRankContainerBinding::inflate) {

    override fun getIndex(): Int = 2

    override fun getTitle(): String = AndroidUtils.getString(R.string.text_wealth)

    override fun getBackgroundResId(): Int = R.drawable.icon_rank_bg

    fun getConfigKey(): String = "wealth"

    /**
     * Returns null when no rank config is cached or the config has no "wealth" entry.
     */
    override fun getSubTypes(): List<RankSubtype>? = IndexCache.getRankConfig()?.get(getConfigKey())

    override fun getActivityConfig(): CountryRankConfigActivity? =
        IndexCache.getRankExtraConfig()?.wealth?.activity

    override fun createFragment(index: Int): Fragment {
        return WealthRankFragment().apply {
            // The child page reads its position from "subtype", while newInstance stores the
            // container's own index under "sub_index".
            arguments = Bundle().apply { putInt("subtype", index) }
        }
    }

    companion object {
        fun newInstance(index: Int): WealthTabFragment {
            return WealthTabFragment().apply {
                arguments = Bundle().apply { putInt("sub_index", index) }
            }
        }
    }
}
