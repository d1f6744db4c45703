package com.live.honey.bean.im.reddot

import com.live.honey.bean.im.ChatAnchorTaskEntranceData

/**
 * IM notice: the anchor task entrance of the chat with remoteId changed.
 */
class ImChatAnchorTaskEntrance {
    var remoteId: String? = null
    var p2pTaskIcon: ChatAnchorTaskEntranceData? = null
}
