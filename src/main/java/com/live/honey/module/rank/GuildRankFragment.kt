/*
 * An agency ranking screen on RankTabFragment. It supplies a title, a background, the guild
 * activity entry from IndexCache's extra rank config and the "guild" subtype list from the cached
 * rank config. It builds one GuildRankTabFragment per subtype, with that subtype in its arguments.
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

class GuildRankFragment : RankTabFragment<FragmentRankContainerBinding>(FragmentRankContainerBinding::inflate) {

    companion object {
        /**
         * Stores subIndex in the arguments under "sub_index".
         */
        fun newInstance(subIndex: Int): GuildRankFragment {
            return GuildRankFragment().apply {
                arguments = Bundle().apply {
                    putInt("sub_index", subIndex)
                }
            }
        }
    }
    override fun getIndex(): Int {
        return 6
    }

    override fun getTitle(): String {
        return AndroidUtils.getString2(R.string.text_agency)
    }

    fun getSubtypeKey(): String {
        return "guild"
    }

    override fun getBackgroundResId(): Int {
        return R.drawable.icon_rank_bg
    }

    override fun getActivityConfig(): CountryRankConfigActivity? {
        // A null at any step of this chain gives null.
        return IndexCache.getRankExtraConfig()?.guild?.activity
    }

    override fun getSubTypes(): List<RankSubtype>? {
        val config: Map<String, List<RankSubtype>>? = IndexCache.getRankConfig()
        // Null when the config is absent or has no "guild" key.
        return config?.get(getSubtypeKey())
    }

    override fun createFragment(subtype: Int): Fragment {
        // The subtype goes under "subtype", the same key CountryRankFragment uses for its list
        // fragment.
        return GuildRankTabFragment().apply {
            arguments = Bundle().apply {
                putInt("subtype", subtype)
            }
        }
    }
}
