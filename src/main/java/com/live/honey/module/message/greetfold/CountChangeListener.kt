package com.live.honey.module.message.greetfold

/** Hears the unread count of the greeting fold. */
interface CountChangeListener {
    fun onCountChanged(unReadCount: Int)
}
