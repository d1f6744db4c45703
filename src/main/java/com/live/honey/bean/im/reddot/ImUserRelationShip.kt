package com.live.honey.bean.im.reddot

/**
 * IM notice: the relationship with remoteId changed.
 */
class ImUserRelationShip {
    var remoteId: String? = null
    var relationship: Int = 0
}
