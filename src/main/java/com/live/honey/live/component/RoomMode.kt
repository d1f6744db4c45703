/*
 * Restricts annotated Ints to the four ROOM_MODE values, checked only at compile time.
 */
package com.live.honey.live.component

import androidx.annotation.IntDef

@Retention(AnnotationRetention.SOURCE)
@IntDef(
    ROOM_MODE_NORMAL,
    ROOM_MODE_GAME,
    ROOM_MODE_VIDEO,
    ROOM_MODE_THEME,
)
annotation class RoomMode
