package com.live.honey.bean.guild

import com.welvavik.core.api.base.BaseApiBean

/**
 * A guild user button changed; crystalStatus says, per actionType, whether the crystal shows.
 */
class GuildActionTypeBean : BaseApiBean() {
    var actionType: Int? = null
    var action: String? = null
    var crystalStatus: List<CrystalStatus>? = null

    class CrystalStatus {
        var actionType: Int? = null
        var isShowCrystal: Boolean = false
    }
}
