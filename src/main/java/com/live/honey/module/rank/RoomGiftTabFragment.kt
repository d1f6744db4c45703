/*
 * Tab container for the room gift board: it gives RankTabFragment index 1, its title and
 * background, the subtypes cached under the "roomGift" config key and that section's activity
 * config, and builds a RoomGiftRankFragment for each index it is asked for.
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
 * 房间礼物榜单 Tab 容器
 * 继承自 RankTabFragment
 */
class RoomGiftTabFragment :
    RankTabFragment<FragmentRankContainerBinding>(FragmentRankContainerBinding::inflate) {

    override fun getIndex(): Int = 1

    override fun getTitle(): String = AndroidUtils.getString(R.string.text_room_gifts)

    override fun getBackgroundResId(): Int = R.drawable.icon_rank_bg

    fun getConfigKey(): String = "roomGift"

    /**
     * Returns null when no rank config is cached or the config has no "roomGift" entry.
     */
    override fun getSubTypes(): List<RankSubtype>? = IndexCache.getRankConfig()?.get(getConfigKey())

    override fun getActivityConfig(): CountryRankConfigActivity? =
        IndexCache.getRankExtraConfig()?.roomGift?.activity

    override fun createFragment(index: Int): Fragment {
        return RoomGiftRankFragment().apply {
            // The child page gets its position under "subtype", a different key from the
            // "sub_index" that newInstance puts on the container.
            arguments = Bundle().apply { putInt("subtype", index) }
        }
    }

    companion object {
        fun newInstance(index: Int): RoomGiftTabFragment {
            return RoomGiftTabFragment().apply {
                arguments = Bundle().apply { putInt("sub_index", index) }
            }
        }
    }
}
