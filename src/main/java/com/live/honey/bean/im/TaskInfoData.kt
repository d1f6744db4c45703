package com.live.honey.bean.im

/**
 * Task card of a chat message (stored with the message).
 */
data class TaskInfoData(
    val icon: String?,
    val title: String?,
    val buttonType: Int,
    val buttonText: String?,
    val buttonTextColor: String?,
    val buttonBgColor: String?,
    val giftId: String?,
)
