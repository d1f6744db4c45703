package com.live.honey.module.message

/** Which conversations the message list shows. */
enum class FilterType {
    ALL,
    UNREAD,
    FRIEND
}
