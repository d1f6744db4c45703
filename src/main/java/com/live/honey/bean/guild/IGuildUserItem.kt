package com.live.honey.bean.guild

import com.live.honey.bean.User

/**
 * A user row of the guild lists; actionType and action drive its button.
 */
interface IGuildUserItem {
    val user: User?
    var actionType: Int?
    var action: String?
}
