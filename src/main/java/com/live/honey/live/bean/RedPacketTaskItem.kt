/*
 * Mutable red packet task record; taskType defaults to 1, and title and desc may be null.
 */
package com.live.honey.live.bean

data class RedPacketTaskItem(
    var taskType: Int = 1,
    var title: String? = null,
    var desc: String? = null
)
