package com.live.honey.bean.im.reddot

import com.live.honey.bean.im.ImBaseTypeData

/**
 * 亲密度更新信息
 */
data class ImIntimacyUpdate(
    val uid: String? = null,
    val level: Int = 0,
    val progress: Int = 0,
    val bubbleId: String? = null,
    val remoteBubbleId: String? = null,
    val imBackground: String? = null,
    val callBackground: String? = null
) : ImBaseTypeData()
