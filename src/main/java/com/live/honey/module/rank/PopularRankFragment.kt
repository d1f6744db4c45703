/*
 * Popular rank tab that reads its sub rank list from IndexCache under the "popular" key and its
 * activity icon from the popular extra config. It creates one RankListFragment per sub type,
 * passing that sub type under "subtype". newInstance stores the given index under "sub_index". The
 * index 3 returned here is what BaseRankFragment reports on activity icon clicks.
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
 * Description: 人气榜
 */
class PopularRankFragment : RankTabFragment<FragmentRankContainerBinding>(FragmentRankContainerBinding::inflate) {
  override fun getTitle(): String = AndroidUtils.getString(R.string.text_popular)
  fun getRankKey(): String = "popular"
  override fun getBackgroundResId(): Int = R.drawable.icon_rank_bg

  override fun getSubTypes(): List<RankSubtype>? {
    // Returns null when no rank config is cached or it has no "popular" entry.
    return IndexCache.getRankConfig()?.get(getRankKey())
  }

  override fun getActivityConfig(): CountryRankConfigActivity? {
    // A null at any level makes bindActivityIcon hide the icon.
    return IndexCache.getRankExtraConfig()?.popular?.activity
  }

  override fun createFragment(subType: Int): Fragment {
    return RankListFragment().apply {
      arguments = Bundle().apply { putInt("subtype", subType) }
    }
  }

  override fun getIndex(): Int = 3

  companion object {
    fun newInstance(index: Int): PopularRankFragment {
      return PopularRankFragment().apply {
        arguments = Bundle().apply { putInt("sub_index", index) }
      }
    }
  }
}
