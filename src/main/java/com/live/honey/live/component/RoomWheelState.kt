/*
 * Limits annotated Ints to the six wheel codes, which share numbers with PK codes.
 */
package com.live.honey.live.component

import androidx.annotation.IntDef

@Retention(AnnotationRetention.SOURCE)
@IntDef(
    WHEEL_DEFAULT,
    WHEEL_NONE,
    WHEEL_INIT,
    WHEEL_RUNNING,
    WHEEL_RESULT,
    WHEEL_CLOSE,
)
annotation class RoomWheelState
