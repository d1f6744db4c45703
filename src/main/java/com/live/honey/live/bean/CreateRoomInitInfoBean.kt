package com.live.honey.live.bean

import com.welvavik.core.api.base.BaseApiBean

/**
 * What the create room page starts with: the suggested title and the backgrounds to pick from.
 */
class CreateRoomInitInfoBean : BaseApiBean() {
    var defaultTitle: String? = null
    var backgroundList: List<BackgroundList.Background>? = null
}
