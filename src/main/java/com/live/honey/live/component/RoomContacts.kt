/*
 * Holds the room screen's shared codes and precomputed pixel sizes: integer state codes for PK,
 * wheel, seat type and room mode, string room lifecycle states, and layout sizes built from screen
 * metrics, system bar heights, dimension resources and dp conversions. All top-level vals in this
 * file are initialized together the first time any of them is read, so the screen size and bar
 * heights are captured once and never follow later rotation or resizing. Only the three insets
 * functions at the end read values at call time.
 */
package com.live.honey.live.component

import com.gyf.immersionbar.ImmersionBar
import com.live.honey.util.AndroidUtils
import com.live.honeylite.R
import com.welvavik.core.util.utilcode.util.ScreenUtils
import appcontext.AppContextHolder
import app.base2.WindowInsetsApplier

/**
 * PK state codes run from -1 to 4; DEFAULT (-1) is kept apart from NONE (0), and RoomPkState lists
 * exactly these six values.
 */
const val PK_DEFAULT = -1

const val PK_NONE = 0

const val PK_INIT = 1

const val PK_RUNNING = 2

const val PK_RESULT = 3

const val PK_CLOSE = 4

/**
 * Wheel codes reuse the PK numbering, so an Int alone cannot tell a wheel state from a PK state;
 * RoomWheelState annotates the wheel ones.
 */
const val WHEEL_DEFAULT = -1

const val WHEEL_NONE = 0

const val WHEEL_INIT = 1

const val WHEEL_RUNNING = 2

const val WHEEL_RESULT = 3

const val WHEEL_CLOSE = 4

const val ONE_SEAT_TYPE = 1

const val TWO_SEAT_TYPE = 2

const val THREE_SEAT_TYPE = 3

const val ROOM_NORMAL_TYPE_NORMAL = 1

const val ROOM_NORMAL_TYPE_WHEEL = 2

/**
 * Room modes 1 to 4 form the RoomMode set; game types start at 0 instead.
 */
const val ROOM_MODE_NORMAL = 1

const val ROOM_MODE_GAME = 2

const val ROOM_MODE_VIDEO = 3

const val ROOM_MODE_THEME = 4

const val ROOM_GAME_TYPE_NORMAL = 0

const val ROOM_GAME_TYPE_NORMAL_WEB_VIEW = 1

/**
 * Read once at initialization, so these stay at the first measured size.
 */
val SCREEN_HEIGHT = ScreenUtils.getScreenHeight()

val SCREEN_WIDTH = ScreenUtils.getScreenWidth()

val NAVIGATION_BAR_HEIGHT =
    ImmersionBar.getNavigationBarHeight(AppContextHolder.get())

val STATUS_BAR_HEIGHT =
    ImmersionBar.getStatusBarHeight(AppContextHolder.get())

val ROOM_HEADER_HEIGHT = AndroidUtils.getDimensionPixelSize2(R.dimen.room_header_height)

val ROOM_HEADER_GAME_MODE_HEIGHT = AndroidUtils.getDimensionPixelSize2(R.dimen.room_header_game_mode_height)

val ROOM_GAME_MODE_SEAT_HEIGHT = AndroidUtils.getDimensionPixelSize2(R.dimen.room_game_mode_seat_height)

val ROOM_SEAT_TOP_MARGIN = AndroidUtils.dpFloatToPx(2f)

val ROOM_VIDEO_MODEL_TOP_MARGIN = AndroidUtils.dpFloatToPx(10f)

val SEAT_AVATAR_WIDTH = AndroidUtils.getDimensionPixelSize2(R.dimen.room_seat_avatar_view_width)

val SEAT_ONE_AVATAR_WIDTH = AndroidUtils.getDimensionPixelSize2(R.dimen.room_seat_avatar_one_type_view_width)

val SEAT_THREE_AVATAR_WIDTH = AndroidUtils.getDimensionPixelSize2(R.dimen.room_seat_avatar_three_type_view_width)

val SEAT_WIDTH = AndroidUtils.getDimensionPixelSize2(R.dimen.room_seat_view_width)

val SEAT_HEIGHT = AndroidUtils.dpFloatToPx(88f)

val SEAT_ONE_TYPE_WIDTH = AndroidUtils.getDimensionPixelSize2(R.dimen.room_seat_one_type_view_width)

val SEAT_ONE_TYPE_HEIGHT = AndroidUtils.dpFloatToPx(68f)

val SEAT_THREE_TYPE_WIDTH = AndroidUtils.getDimensionPixelSize2(R.dimen.room_seat_three_type_view_width)

val SEAT_THREE_TYPE_HEIGHT = AndroidUtils.dpFloatToPx(123f)

val SEAT_SMALL_WIDTH = AndroidUtils.getDimensionPixelSize2(R.dimen.room_seat_small_item_view_width)

val SEAT_SMALL_HEIGHT = AndroidUtils.dpFloatToPx(54f)

val EDGE_SPACE = AndroidUtils.dpFloatToPx(20f)

val SLAVE_V_SPACE = AndroidUtils.dpFloatToPx(4f)

/**
 * Normal mode stacks seat margin, header and status bar; game mode uses the game header without
 * the seat margin, video adds a 10dp gap to that, and theme uses the normal header without the
 * seat margin.
 */
val TABLE_MARGIN_TOP = ROOM_SEAT_TOP_MARGIN + ROOM_HEADER_HEIGHT + STATUS_BAR_HEIGHT

val GAME_MODE_TABLE_MARGIN_TOP = ROOM_HEADER_GAME_MODE_HEIGHT + STATUS_BAR_HEIGHT

val VIDEO_MODE_TABLE_MARGIN_TOP =
    ROOM_HEADER_GAME_MODE_HEIGHT + ROOM_VIDEO_MODEL_TOP_MARGIN + STATUS_BAR_HEIGHT

val THEME_MODE_TABLE_MARGIN_TOP = ROOM_HEADER_HEIGHT + STATUS_BAR_HEIGHT

val ROOM_CONTRIBUTION_WIDTH = AndroidUtils.dpFloatToPx(100f)

val ROOM_GAME_MODE_CONTRIBUTION_WIDTH = AndroidUtils.dpFloatToPx(80f)

val ROOM_CONTRIBUTION_START_MARGIN = AndroidUtils.dpFloatToPx(12f)

val ROOM_ONLINE_START_MARGIN = AndroidUtils.dpFloatToPx(10f)

val ROOM_ONLINE_END_MARGIN = AndroidUtils.dpFloatToPx(12f)

val ROOM_ONLINE_TOP_MARGIN = AndroidUtils.dpFloatToPx(10f)

val ROOM_GAME_MODE_ONLINE_TOP_MARGIN = AndroidUtils.dpFloatToPx(5f)

val ROOM_ONLINE_HEIGHT = AndroidUtils.dpFloatToPx(40f)

val ROOM_GAME_MODE_ONLINE_HEIGHT = AndroidUtils.dpFloatToPx(30f)

val ROOM_MEMBER_COUNT_WIDTH = AndroidUtils.dpToPx(48)

val ROOM_MEMBER_COUNT_START = AndroidUtils.dpToPx(10)

val ROOM_GAME_MODE_GAME_VIEW_TOP_MARGIN = AndroidUtils.dpFloatToPx(10f)

val PK_TOP_MARGIN = AndroidUtils.dpFloatToPx(6f)

val PK_HEIGHT = AndroidUtils.dpFloatToPx(76f)

/**
 * Takes 24 + 80 + 42 dp off the screen width and splits the rest into five slots with integer
 * division; e.g. at a 3x scale on 1080 px, 1080 - 438 = 642, giving 128.
 */
val BOTTOM_VIEW_WIDTH = (SCREEN_WIDTH - AndroidUtils.dpToPx(24) - AndroidUtils.dpToPx(80) - AndroidUtils.dpToPx(42)) / 5

val BOTTOM_BAR_VIEW_HEIGHT = AndroidUtils.dpToPx(38)

val BOTTOM_BAR_BOTTOM_MARGIN = AndroidUtils.dpToPx(5)

val ROOM_CHAT_MIN_HEIGHT = AndroidUtils.dpToPx(64)

val ROOM_CHAT_TOP_MARGIN = AndroidUtils.dpToPx(10)

val ROOM_CHAT_BOTTOM_MARGIN = AndroidUtils.dpToPx(8)

val ROOM_BOTTOM_GAME_BAR_TOP_DIVIDER_HEIGHT = AndroidUtils.dpToPx(5)

/**
 * The 5dp divider is added here, so this height already includes it.
 */
val ROOM_BOTTOM_GAME_BAR_HEIGHT = AndroidUtils.getDimensionPixelSize2(R.dimen.room_bottom_game_bar_height) + ROOM_BOTTOM_GAME_BAR_TOP_DIVIDER_HEIGHT

val ROOM_VIDEO_MODEL_VOICE_WEIGHT = AndroidUtils.getDimensionPixelSize2(R.dimen.room_video_mode_voice_width)

val ROOM_VIDEO_MODEL_VOICE_MARGIN_START = AndroidUtils.getDimensionPixelSize2(R.dimen.room_video_mode_voice_margin_start)

val ROOM_VIDEO_MODEL_VIDEO_MARGIN_START = AndroidUtils.getDimensionPixelSize2(R.dimen.room_video_mode_video_margin_start)

val ROOM_VIDEO_MODE_ONLINE_HEIGHT = AndroidUtils.dpFloatToPx(30f)

val ROOM_VIDEO_MODE_ONLINE_WIDTH = AndroidUtils.dpFloatToPx(50f)

val ROOM_VIDEO_MODE_MEMBER_TOP_MARGIN = AndroidUtils.dpFloatToPx(10f)

val ROOM_VIDEO_MODE_MEMBER_END_MARGIN = AndroidUtils.dpFloatToPx(10f)

val ROOM_VIDEO_MODE_VOICE_BOTTOM_MARGIN = AndroidUtils.dpFloatToPx(10f)

/**
 * String lifecycle states, separate from the integer CREATE_ROOM codes below.
 */
const val ROOM_CREATE_FAIL = "create_fail"

const val ROOM_INIT = "init"

const val ROOM_NONE = "none"

const val ROOM_IN = "in"

const val ROOM_CREATING = "creating"

const val ROOM_LEAVING = "leaving"

const val ROOM_LEAVE = "leave"

const val ROOM_KICK_OUT = "kick_out"

const val ROOM_CREATED = "created"

/**
 * Mic and chat roles share the same numbers, 1 for all and 2 for member.
 */
const val MIC_ROLE_ALL = 1

const val MIC_ROLE_MEMBER = 2

const val CHAT_ROLE_ALL = 1

const val CHAT_ROLE_MEMBER = 2

/**
 * The ratio is 110/345 (height over width), computed in floats from rounded pixel values.
 */
val LIVE_BANNER_W_H =
    AndroidUtils.dpToPx(110).toFloat() / AndroidUtils.dpToPx(345)

val LIVE_LIST_BANNER_WIDTH = SCREEN_WIDTH - AndroidUtils.dpToPx(30)

/**
 * E.g. at a 3x scale on 1080 px, width 990 times 330/1035 is about 315.65, truncated to 315 by
 * toInt.
 */
val LIVE_LIST_BANNER_HEIGHT = (LIVE_LIST_BANNER_WIDTH * LIVE_BANNER_W_H).toInt()

const val CREATE_ROOM = 1

const val CREATING_ROOM = 2

const val CREATED_ROOM = 3

/**
 * Unlike the constants above, this reads the current top inset on every call; with the default 0
 * it returns the bare inset.
 */
fun attachInsetsTop(valueStatic: Int = 0): Int {
    return valueStatic + WindowInsetsApplier.top
}

/**
 * Adds the current bottom inset the same way.
 */
fun attachInsetsBottom(valueStatic: Int = 0): Int {
    return valueStatic + WindowInsetsApplier.bottom
}

/**
 * Undoes attachInsetsTop only while the top inset is unchanged; the result can be negative.
 */
fun detachInsetsTop(valueStatic: Int = 0): Int {
    return valueStatic - WindowInsetsApplier.top
}
