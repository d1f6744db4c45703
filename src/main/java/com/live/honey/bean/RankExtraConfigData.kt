/*
 * Settings for one rank board: isShow defaults to true, activity is required, styling optional.
 */
package com.live.honey.bean

data class RankExtraConfigData(
    val index: Int,
    val isShow: Boolean = true,
    val activity: CountryRankConfigActivity,
    val topRankBgUrl: String? = null,
    val tabBgColors: List<String>? = null
)
