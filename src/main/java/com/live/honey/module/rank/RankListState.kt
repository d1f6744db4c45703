/*
 * One loaded page of rank entries, marking refresh versus load more and whether another page
 * follows.
 */
package com.live.honey.module.rank

import com.live.honey.bean.Rank

/**
 * 排行榜列表状态
 */
data class RankListState(
  val isRefresh: Boolean,          // 是否刷新，true:刷新，false:加载更多
  val list: List<Rank>,            // 榜单数据
  val hasNext: Boolean,            // 是否有下一页
) {
  override fun toString(): String {
    return "RankListState(isRefresh=$isRefresh, list=$list, hasNext=$hasNext)"
  }
}
