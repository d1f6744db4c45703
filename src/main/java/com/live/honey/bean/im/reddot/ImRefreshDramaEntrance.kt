package com.live.honey.bean.im.reddot

import com.live.honey.bean.drama.DramaEntranceData

/**
 * IM notice: the drama entrance changed.
 */
class ImRefreshDramaEntrance {
    var dramaEntrance: DramaEntranceData? = null
}
