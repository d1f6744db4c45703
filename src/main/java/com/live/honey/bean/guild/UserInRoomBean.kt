package com.live.honey.bean.guild

import com.welvavik.core.api.base.BaseApiBean

/**
 * 用户所在房间；an empty roomId means not in a room.
 */
class UserInRoomBean : BaseApiBean() {
    var roomId: String? = null
}
