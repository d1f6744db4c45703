/*
 * Event carrying an isSave flag, a nullable url and an optional uri that defaults to null.
 */
package com.live.honey.live.event

import android.net.Uri
import event.BaseEvent

class RoomBackgroundChangeEvent(
    val isSave: Boolean,
    val url: String?,
    val uri: Uri? = null
) : BaseEvent()
