package com.live.honey.bean.guild

/**
 * AI 打招呼入口；crystal is the reward shown.
 */
class AiGreetingEntranceSet {
    var title: String? = null
    var desc: String? = null
    var icon: String? = null
    var action: String? = null
    var crystal: Int? = null
    var isShow: Boolean = false
}
