package com.live.honey.bean

/**
 * Java callers read this through isOnline(), because the getter is renamed by JvmName.
 */
class OnlineStatus {
    // 是否在线
    @get:JvmName("isOnline")
    var online = false
    // 用户间关系
    var relationship = 0

}
