package com.live.honey.live.bean

import com.welvavik.core.api.base.BaseApiBean

/**
 * One page of a user's gift or medal wall.
 */
class GiftWallList : BaseApiBean() {
    var list: ArrayList<GiftWall>? = null
}
