package com.live.honey.live.bean

import com.welvavik.core.api.base.BaseApiBean

/**
 * One page of a user's entrance effects.
 */
class EntranceEffectWallList : BaseApiBean() {
    var list: ArrayList<EntranceEffectData>? = null
}
