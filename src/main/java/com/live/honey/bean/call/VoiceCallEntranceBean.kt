/*
 * Data for the call entrance: the avatar image list to show on it.
 */
package com.live.honey.bean.call

import com.welvavik.core.api.base.BaseApiBean

/**
 * 通话入口。
 */
class VoiceCallEntranceBean : BaseApiBean() {
    var avatarList: List<String>? = null
}
