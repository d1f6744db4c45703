/*
 * Describes a match success popup. It holds the matched user, the texts, the live state and its
 * room, several nullable flags and the match source string.
 */
package com.live.honey.bean.im.alert

import com.live.honey.bean.User
import com.live.honey.bean.match.LiveRoom

/**
 * 匹配成功弹窗。
 */
class CardMatchData {
    var subType: Int? = null
    var user: User? = null
    var subTitle: String? = null
    var desc: String? = null
    var leaveMessage: String? = null
    var isLiving: Boolean? = null
    var live: LiveRoom? = null
    var showEmoji: Boolean? = null
    var isGift: Boolean? = null
    var matchSrc: String? = null
}
