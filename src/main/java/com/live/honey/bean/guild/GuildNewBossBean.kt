package com.live.honey.bean.guild

import com.live.honey.bean.BasePaging

/**
 * A page of new boss users; countdown is the seconds left until the list may be called again.
 */
class GuildNewBossBean : BasePaging<GuildNewBossUser>() {
    var countdown: Int? = null
}
