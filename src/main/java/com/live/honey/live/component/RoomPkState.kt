/*
 * Limits annotated Ints to the six PK codes; source retention keeps it compile-time only.
 */
package com.live.honey.live.component

import androidx.annotation.IntDef

@Retention(AnnotationRetention.SOURCE)
@IntDef(
    PK_DEFAULT,
    PK_NONE,
    PK_INIT,
    PK_RUNNING,
    PK_RESULT,
    PK_CLOSE,
)
annotation class RoomPkState
