package com.live.honey.live.bean

import com.live.honey.bean.User

/**
 * A VIP's sharing of their privileges shown on the profile: visibleStatus 1 shows it to others.
 */
class VipShareData {
    var visibleStatus: Int = 0
    var info: Info? = null

    /**
     * The sharing card: its background, the page it opens and who the privileges are shared with.
     */
    class Info {
        var action: String? = null
        var bgImg: String? = null
        var shareUserCnt: Int = 0
        var shareUsers: List<User>? = null
    }
}
