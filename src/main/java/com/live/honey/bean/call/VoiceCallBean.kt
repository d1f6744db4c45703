package com.live.honey.bean.call

import com.live.honey.bean.User

/**
 * 通话列表的一张卡片；status 1 is online. anim marks the cards that play the entry animation.
 */
class VoiceCallBean(
    override val photo: String? = null,
    override val user: User? = null,
    override var priceType: Int = 0,
    override var status: Int = 0,
    override var price: Price? = null,
    var newButtonList: List<NewButtonData>? = null,
    var anim: Boolean = false,
    var action: String? = null,
) : IVoiceCallItem
