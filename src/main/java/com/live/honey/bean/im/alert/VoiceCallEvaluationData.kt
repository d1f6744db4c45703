/*
 * Data holder whose user, callId and bgUrl stay reassignable while every other field is fixed at
 * construction; omitted numeric fields default to zero.
 */
package com.live.honey.bean.im.alert

import com.live.honey.bean.User

data class VoiceCallEvaluationData(
    var user: User? = null,
    var callId: String? = null,
    var bgUrl: String? = null,
    val callDuration: Long = 0L,
    val relationShip: Int = 0,
    val isMatch: Boolean = false,
    val greetMessageText: String? = null,
    val callCrystal: Int = 0,
    val giftCrystal: Int = 0,
    val giftCount: Int = 0,
    val src: String? = null,
    val priceType: Int = 0,
)
