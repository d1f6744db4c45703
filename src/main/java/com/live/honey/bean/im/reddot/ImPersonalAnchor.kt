package com.live.honey.bean.im.reddot

import com.live.honey.bean.PersonalAnchor

/**
 * IM notice: the anchor entrance of the personal page changed.
 */
class ImPersonalAnchor {
    var personalAnchor: PersonalAnchor? = null
}
