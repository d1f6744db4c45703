package com.live.honey.live.component

/**
 * The roles a user may have on the seats of a voice chat room, the values of [ChatRole].
 */
object ChatMicRole {
    const val ROLE_UNKNOWN = "unknown"
    const val ROLE_RAND = "rand"
    const val ROLE_HOST = "host"
    const val ROLE_ROOM_USER = "room_user"
    const val ROLE_MIC_USER = "mic_user"
    const val ROLE_FROZEN = "frozen"
    const val ROLE_MANAGER = "manager"
    const val ROLE_ANCHOR = "anchor"
}
