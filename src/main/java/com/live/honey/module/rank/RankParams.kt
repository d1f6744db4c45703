/*
 * Rank request parameters: rank type, sub type and optional country code, printed by toString.
 */
package com.live.honey.module.rank

/**
 * Description: 榜单接口调用参数。
 */
data class RankParams(
  val type: Int,                // 榜单类型
  val subType: Int,             // 子榜单类型
  val countryCode: String?      // 国家代码
) {
  override fun toString(): String {
    return "RankParams(type=$type, subType=$subType, countryCode=$countryCode)"
  }
}
