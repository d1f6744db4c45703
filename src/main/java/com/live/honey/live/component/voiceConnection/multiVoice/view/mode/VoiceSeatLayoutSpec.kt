package com.live.honey.live.component.voiceConnection.multiVoice.view.mode

import android.view.Gravity
import android.view.ViewGroup

/**
 * How a seat layout places the seat table in the room, in pixels. Each mode names the values in
 * its own words (a theme gives content sizes, a game a visible height, the normal mode a reserved
 * height, the video mode a height capped by its parent); the table reads them as width, height,
 * gravity and topMargin, and tableContentHeight is the height the seats take from the room below
 * the top margin.
 */
class VoiceSeatLayoutSpec(
    width: Int? = null,
    height: Int? = null,
    gravity: Int? = null,
    contentWidth: Int? = null,
    contentHeight: Int? = null,
    contentGravity: Int? = null,
    seatHeight: Int? = null,
    visibleHeight: Int? = null,
    reserveHeight: Int? = null,
    parentMaxHeight: Int? = null,
    topMargin: Int? = null,
    topMarginDp: Int? = null,
    contentTopMargin: Int? = null,
    marginTopFor3: Int? = null,
) {
    val width: Int = width ?: contentWidth ?: ViewGroup.LayoutParams.MATCH_PARENT

    val height: Int = (height ?: contentHeight ?: ViewGroup.LayoutParams.WRAP_CONTENT).let {
        if (parentMaxHeight != null && parentMaxHeight > 0 && it > parentMaxHeight) parentMaxHeight else it
    }

    val gravity: Int = gravity ?: contentGravity ?: Gravity.START

    val topMargin: Int = topMargin ?: topMarginDp ?: contentTopMargin ?: marginTopFor3 ?: 0

    val tableContentHeight: Int = seatHeight ?: visibleHeight ?: reserveHeight ?: this.height.coerceAtLeast(0)

    override fun toString(): String {
        return "VoiceSeatLayoutSpec(width=$width, height=$height, gravity=$gravity, topMargin=$topMargin, " +
            "tableContentHeight=$tableContentHeight)"
    }
}
