package com.live.honey.bean.feed

import com.live.honey.bean.User
import com.live.honey.bean.match.LiveRoom

/**
 * Head of a user's moment page.
 */
data class MomentHeaderUserData(
    val user: User?,
    val labels: List<User.LabelsBean>?,
    val isLiving: Boolean,
    val live: LiveRoom?,
    val distance: String?,
)
