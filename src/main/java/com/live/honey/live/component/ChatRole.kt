/*
 * Source-retained string annotation that limits values to the listed ChatMicRole constants, so
 * lint can flag other strings. It does not exist at runtime.
 */
package com.live.honey.live.component

import androidx.annotation.StringDef

/**
 * 用作语音聊天房的mic位置角色注解
 */
@Retention(AnnotationRetention.SOURCE)
@StringDef(
    ChatMicRole.ROLE_UNKNOWN,
    ChatMicRole.ROLE_RAND,
    ChatMicRole.ROLE_HOST,
    ChatMicRole.ROLE_ROOM_USER,
    ChatMicRole.ROLE_MIC_USER,
    ChatMicRole.ROLE_FROZEN,
    ChatMicRole.ROLE_MANAGER,
    ChatMicRole.ROLE_ANCHOR
)
annotation class ChatRole
