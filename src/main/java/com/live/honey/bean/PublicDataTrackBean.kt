/*
 * Gathers shared tracking parameters: attachInfra sets version and channel, attachUser sets the
 * area, and each field stays empty until its method runs.
 */
package com.live.honey.bean

import com.live.honey.util.DeviceUtils
import com.welvavik.core.util.utilcode.util.MediaPickerHelper

// 埋点的公共参数
class PublicDataTrackBean {
    var client_version: String = "" // App 端的版本号

    var client_channel: String ="" // 渠道号

    var user_area: String ="" // ID地区

    fun attachInfra() {
        client_version = DeviceUtils.getVersionCode()
        val channel = MediaPickerHelper.getMetaDataInApp("CHANNEL")
        client_channel = channel
    }

    fun attachUser(user: User?) {
        // A null user leaves user_area unchanged.
        if (user != null) {
            // A null userArea becomes an empty string.
            user_area = user.userArea ?: ""

        }

    }

}
