/*
 * Forwards received gift effects to the attached view, if one is attached.
 */
package com.live.honey.module.message.chat

import com.live.honey.bean.im.ReceiveGiftData

fun ChatPresenter.receiveGiftDisplayJob(effects: List<ReceiveGiftData>) {
    mvpView?.showReceivedGifts(effects)
}
