package com.live.honey.bean.im.reddot

import com.live.honey.bean.im.ChatLockData

/**
 * IM notice: the free message count ran out or was unlocked.
 */
class ImChatCountUnlock {
    var chatLock: ChatLockData? = null
}
