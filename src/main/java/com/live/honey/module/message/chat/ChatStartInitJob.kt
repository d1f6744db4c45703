/*
 * Builds the chat session from the remote profile in bean, taking status, unread count and remark
 * from any locally stored session, then pushes a changed nickname or avatar to local storage,
 * saves the session, tracks the chat view and runs the greet-fold check on the main dispatcher,
 * which reads the session set here.
 */
package com.live.honey.module.message.chat

import app.emotion.ChatSessionInfo
import app.emotion.ImManager
import com.live.honey.bean.im.ChatInitInfoBean
import com.live.honey.module.message.ChatTracker
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 构造出 session
 * 检查对话框是否需要刷新
 */
suspend fun ChatPresenter.chatStartInitJob(bean: ChatInitInfoBean) {
    val localSession = ImManager.get().getSessionInfo(peerId)
    // Without a remote profile, nothing is built, saved or tracked, and session keeps its previous
    // value.
    val remoteProfile = bean.remoteProfile ?: return
    session = ChatSessionInfo.ChatSessionInfoBuilder()
        .uid(remoteProfile.uid)
        .nickname(remoteProfile.nickname)
        .status(localSession?.status ?: 2)
        .sign(remoteProfile.sign)
        .avatar(remoteProfile.avatar)
        .identify(remoteProfile.identify)
        .userIdentity(remoteProfile.userIdentity)
        .avatarBorder(remoteProfile.avatarBorder)
        .dynamicAvatarBorder(remoteProfile.dynamicAvatarBorder)
        .relationShip(bean.relation?.relationShip ?: 0)
        .unreadCount(localSession?.unreadCount ?: 0)
        .remark(localSession?.remark ?: "")
        .bubble(remoteProfile.bubble)
        .build()
    //如果对话窗口的头像、昵称与本地存储不同则更新本地存储数据
    if (localSession != null) {
        // Only a differing avatar or nickname triggers the update, which is keyed by the local
        // uid.
        if (localSession.avatar != remoteProfile.avatar || localSession.nickname != remoteProfile.nickname) {
            ImManager.updateUserInfo(
                localSession.uid,
                remoteProfile.nickname,
                remoteProfile.avatar
            )
        }
    }

    ImManager.saveSession(session)

    ChatTracker.trackShowChat(initInfo)
    withContext(Dispatchers.Main) {
        greetFoldCollapseJob()
    }
}
