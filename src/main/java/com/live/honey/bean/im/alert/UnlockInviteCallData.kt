/*
 * Holds the user and the text of the result tip for unlocking a call invite.
 */
package com.live.honey.bean.im.alert

import com.live.honey.bean.User

/**
 * 邀请解锁通话的结果提示。
 */
class UnlockInviteCallData {
    var user: User? = null
    var text: String? = null
}
