/*
 * Hands the first message to the attached view's unread-message display, if a view is attached.
 */
package com.live.honey.module.message.chat

import app.emotion.ChatInfo

fun ChatPresenter.firstMessageDisplayJob(firstMessage: ChatInfo) {
    mvpView?.showUnreadMessage(firstMessage)
}
