package com.live.honey.live.bean

import com.welvavik.core.api.base.BaseApiBean

/**
 * Reply of taking the gift wall upgrade: the new level and the message to show.
 */
class UpgradeGiftWallLevelBean : BaseApiBean() {
    var giftWallLevel: GiftWallLevel? = null
    var resultMsg: String? = null
}
