/*
 * Holds the scene and user that a ChatFragment runs with. Each feature flag defaults to true only
 * in the standalone scene, so room(user) gets all four flags false and standalone(user) gets all
 * four true, unless a caller passes them explicitly.
 */
package com.live.honey.module.message.chat

import com.live.honey.bean.User
import java.io.Serializable

/** Runtime configuration for [ChatFragment]. */
data class ChatConfig(
    val scene: Int,
    val user: User?,
    val enableVoiceCall: Boolean = scene == SCENE_STANDALONE,
    val enableAudioRecord: Boolean = scene == SCENE_STANDALONE,
    val enableSuperLike: Boolean = scene == SCENE_STANDALONE,
    val enableUnreadMessage: Boolean = scene == SCENE_STANDALONE,
) : Serializable {

    /**
     * Null whenever no user is set.
     */
    val userId: String?
        get() = user?.uid

    companion object {
        const val SCENE_STANDALONE = 1
        const val SCENE_ROOM = 2

        @JvmStatic
        fun standalone(user: User?): ChatConfig {
            return ChatConfig(scene = SCENE_STANDALONE, user = user)
        }

        @JvmStatic
        fun room(user: User?): ChatConfig {
            return ChatConfig(scene = SCENE_ROOM, user = user)
        }
    }
}
