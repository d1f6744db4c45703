/*
 * Limits annotated Ints to the one, two and three seat type codes.
 */
package com.live.honey.live.component

import androidx.annotation.IntDef

@Retention(AnnotationRetention.SOURCE)
@IntDef(
    ONE_SEAT_TYPE,
    TWO_SEAT_TYPE,
    THREE_SEAT_TYPE,
)
annotation class SeatType
