/*
 * Calls decreaseUnreadCount(false) only when a current session exists with status 1; otherwise
 * does nothing.
 */
package com.live.honey.module.message.chat

import com.live.honey.module.message.greetfold.GreetFoldManager

/**
 * 如果是来自打招呼折叠栏的，统计折叠折叠栏数字
 */
fun ChatPresenter.greetFoldCollapseJob() {
    session?.apply {
        if (status == 1) {
            GreetFoldManager.decreaseUnreadCount(false)
        }
    }
}
