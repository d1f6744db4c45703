/*
 * Describes a failed rank list load: refresh flag, error code and optional message.
 */
package com.live.honey.module.rank

/**
 * 排行榜加载错误
 */
data class RankListError(
  val isRefresh: Boolean,
  val errorCode: Int,
  val errorMessage: String?
) {
  override fun toString(): String {
    return "RankListError(isRefresh=$isRefresh, ec=$errorCode, em=$errorMessage)"
  }
}
