/*
 * Holds whether a user is online and their relationship code.
 */
package com.live.honey.bean

class OnlineStatus {
    // 是否在线
    var isOnline = false
    // 用户间关系
    var relationship = 0

}
