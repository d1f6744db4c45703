package com.live.honey.bean.im.reddot

import com.live.honey.bean.im.ImagePermissionData

/**
 * IM notice: the image permission of the chat with remoteId changed.
 */
class ImChatImagePermission {
    var remoteId: String? = null
    var imagePermission: ImagePermissionData? = null
}
