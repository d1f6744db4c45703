/*
 * Describes a received gift; every constructor field is nullable.
 */
package com.live.honey.bean.im

data class ReceiveGiftData(
    val giftId: String?,
    val giftIcon: String?,
    val giftName: String?,
    val effectId: String?,
    val effectType:String?,
    val giftCount: Int?,
    val crystalValue: String?,
    val crystalVisibleUid: String?
) {
    /**
     * Body property, so equals, hashCode and copy ignore it.
     */
    var isSelf: Boolean = false
}
