package com.live.honey.bean.im.alert

/**
 * IM popup message carrying a ActiveData.
 */
class ActivePopupData {
    var popup: ActiveData? = null
}
