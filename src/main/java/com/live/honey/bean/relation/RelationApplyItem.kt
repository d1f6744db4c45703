/*
 * Data holder for one relation application entry. displayNickname picks whose nickname to show
 * from applyStatus, and falls back to whichever user has a nickname.
 */
package com.live.honey.bean.relation

import com.live.honey.bean.User

/**
 * 关系申请列表项。
 */
data class RelationApplyItem(
    val relationType: Int = 0,
    val applyStatus: Int = 0,
    val inviteUser: User? = null,
    val waitUser: User? = null,
    val countdownTime: Int = 0,
    val inviteTimestamp: Long = 0,
    val handleStatus: Int = 0,
) {
    /** 根据 applyStatus 显示对方名称：status 1/3 显示 waitUser，status 2/4 显示 inviteUser。 */
    fun displayNickname(): String? = when (applyStatus) {
        // A status outside 1–4, such as the default 0, takes the last branch. That branch tries
        // waitUser's nickname and then inviteUser's, so it gives null only when both are absent.
        APPLY_STATUS_INVITE, APPLY_STATUS_I_REMOVE -> waitUser?.nickname
        APPLY_STATUS_WAIT, APPLY_STATUS_OTHER_REMOVE -> inviteUser?.nickname
        else -> waitUser?.nickname ?: inviteUser?.nickname
    }

    companion object {
        // applyStatus: 1 邀请, 2 等待, 3 我移除, 4 对方移除
        const val APPLY_STATUS_INVITE = 1
        const val APPLY_STATUS_WAIT = 2
        const val APPLY_STATUS_I_REMOVE = 3
        const val APPLY_STATUS_OTHER_REMOVE = 4

        // handleStatus: 1 接受, 2 拒绝, 3 已移除, 4 已超时
        const val HANDLE_ACCEPT = 1
        const val HANDLE_REJECT = 2
        const val HANDLE_REMOVED = 3
        const val HANDLE_TIMEOUT = 4
    }
}
