package com.live.honey.bean.im.alert

/**
 * IM popup message carrying a CardMatchData.
 */
class CardMatchPopupData {
    var popup: CardMatchData? = null
}
