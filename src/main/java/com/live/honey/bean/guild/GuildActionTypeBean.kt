package com.live.honey.bean.guild

/**
 * A guild user button changed; crystalStatus says, per actionType, whether the crystal shows.
 */
class GuildActionTypeBean {
    var actionType: Int? = null
    var action: String? = null
    var crystalStatus: List<CrystalStatus>? = null

    class CrystalStatus {
        var actionType: Int? = null
        var isShowCrystal: Boolean = false
    }
}
