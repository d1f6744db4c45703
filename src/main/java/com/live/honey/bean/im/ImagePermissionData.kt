/*
 * Holds a nullable enable flag and the toast text for the locked state.
 */
package com.live.honey.bean.im

/**
 * 私聊发图权限。
 */
class ImagePermissionData {
    var enable: Boolean? = null
    var lockToast: String? = null
}
