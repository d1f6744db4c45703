package com.live.honey.bean

import com.live.honey.live.proto.Live

/**
 * Extra display of a gift effect; type 1 shows a user (imgUrl avatar, imgBorder frame, title name).
 */
class DisplayExt(
    var type: Int = 0,
    var title: String? = null,
    var imgUrl: String? = null,
    var imgBorder: String? = null,
)

/**
 * A null message gives null.
 */
fun adapterData(msg: Live.DisplayExt?): DisplayExt? {
    if (msg == null) return null
    return DisplayExt(msg.type, msg.title, msg.imgUrl, msg.imgBorder)
}
