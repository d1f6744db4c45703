/*
 * Groups optional settings for six rank boards plus an introduction action string; every field
 * defaults to null.
 */
package com.live.honey.bean

data class RankExtraConfig(
    val roomGift: RankExtraConfigData? = null,
    val wealth: RankExtraConfigData? = null,
    val popular: RankExtraConfigData? = null,
    val country: RankExtraConfigData? = null,
    val newUser: RankExtraConfigData? = null,
    val guild: RankExtraConfigData? = null,
    val rankIntroduceAction: String? = null,
)
