package com.live.honey.live.component.voiceConnection

import com.live.honey.live.component.ONE_SEAT_TYPE
import com.live.honey.live.component.ROOM_GAME_MODE_SEAT_HEIGHT
import com.live.honey.live.component.SCREEN_WIDTH
import com.live.honey.live.component.SEAT_AVATAR_WIDTH
import com.live.honey.live.component.SEAT_HEIGHT
import com.live.honey.live.component.SEAT_ONE_AVATAR_WIDTH
import com.live.honey.live.component.SEAT_ONE_TYPE_HEIGHT
import com.live.honey.live.component.SEAT_ONE_TYPE_WIDTH
import com.live.honey.live.component.SEAT_THREE_AVATAR_WIDTH
import com.live.honey.live.component.SEAT_THREE_TYPE_HEIGHT
import com.live.honey.live.component.SEAT_THREE_TYPE_WIDTH
import com.live.honey.live.component.SEAT_WIDTH
import com.live.honey.live.component.SLAVE_V_SPACE
import com.live.honey.live.component.THREE_SEAT_TYPE

/**
 * Sizes of the seat table, in pixels. Each mode's height call also stores the height the table
 * really takes (mSeatRealHeight), which the seat layouts size their root with. Seat sizes follow
 * the seat type (1 large, 2 standard, 3 tall).
 */
object SeatManager {

    /** The height the seat table takes in the current mode; 0 until a mode computed it. */
    var mSeatRealHeight: Int = 0

    /** The height of the room video (16:9 of the screen width), beside which the seats sit. */
    val videoSeatsHeight: Int
        @JvmName("videoSeatsHeightValue")
        get() = SCREEN_WIDTH * 9 / 16

    /**
     * Width and height of one seat of sizeType.
     */
    fun getSeatTypeWh(sizeType: Int): Pair<Int, Int> {
        return when (sizeType) {
            ONE_SEAT_TYPE -> Pair(SEAT_ONE_TYPE_WIDTH, SEAT_ONE_TYPE_HEIGHT)
            THREE_SEAT_TYPE -> Pair(SEAT_THREE_TYPE_WIDTH, SEAT_THREE_TYPE_HEIGHT)
            else -> Pair(SEAT_WIDTH, SEAT_HEIGHT)
        }
    }

    /**
     * Width of the avatar in a seat of sizeType.
     */
    fun getSeatAvatarW(sizeType: Int): Int {
        return when (sizeType) {
            ONE_SEAT_TYPE -> SEAT_ONE_AVATAR_WIDTH
            THREE_SEAT_TYPE -> SEAT_THREE_AVATAR_WIDTH
            else -> SEAT_AVATAR_WIDTH
        }
    }

    /**
     * Normal mode: as many rows as count seats need in columns columns, each a seat high with a
     * vertical space above and below. For example 8 seats in 4 columns make 2 rows.
     */
    fun getNormalSeatsHeight(count: Int, columns: Int, sizeType: Int): Int {
        val perRow = if (columns > 0) columns else 1
        val rows = if (count <= 0) 0 else (count + perRow - 1) / perRow
        val height = rows * (getSeatTypeWh(sizeType).second + SLAVE_V_SPACE * 2)
        mSeatRealHeight = height
        return height
    }

    /**
     * Theme mode: the table is as high as the theme's seat area.
     */
    fun getThemeSeatsHeight(tableHeight: Int): Int {
        mSeatRealHeight = tableHeight
        return tableHeight
    }

    /**
     * Game mode: one row of small seats.
     */
    fun getGameSeatsHeight(): Int {
        mSeatRealHeight = ROOM_GAME_MODE_SEAT_HEIGHT
        return ROOM_GAME_MODE_SEAT_HEIGHT
    }

    fun getVideoSeatsHeight(): Int {
        mSeatRealHeight = videoSeatsHeight
        return videoSeatsHeight
    }

    /**
     * The game under the bottom bar changed height; the seats keep their sizes, only the table
     * is laid out again by the caller.
     */
    fun updateGameHeight(height: Int) {
    }

    /**
     * A PK opened or closed; the seats keep their sizes, only the table is laid out again by the
     * caller.
     */
    fun handlePkStatus(isOpen: Boolean) {
    }

    /**
     * Forgets the sizes of the room that was left.
     */
    fun resetData() {
        mSeatRealHeight = 0
    }
}
