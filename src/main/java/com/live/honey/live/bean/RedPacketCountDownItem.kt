/*
 * One countdown option for a red packet: id, length in seconds and display title.
 */
package com.live.honey.live.bean

data class RedPacketCountDownItem(
    var countdownId: Int = 0,
    var seconds: Int = 0,
    var title: String? = null
)
