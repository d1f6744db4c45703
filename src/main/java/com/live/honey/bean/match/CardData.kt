/*
 * A match card holding a type code, an optional payload and an inserted-normal flag; cards count
 * as equal when their user uids match, so sets drop duplicate users.
 */
package com.live.honey.bean.match

class CardData {

    @JvmField
    var type: Int = 0

    @JvmField
    var data: Data? = null

    //标记插入的普通数据
    @JvmField
    var insertNormalData = false

    fun isInsertNormalData(): Boolean = insertNormalData

    val firstBigImage: String?
        get() {
            return data?.photo?.bigImg?.takeIf { it.size > 0 }?.get(0)?.url
        }

    val uid: String?
        get() {
            return data?.user?.uid
        }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }

        if (other == null) {
            return false
        }

        if (other !is CardData) {
            return false
        }

        // Two cards whose uids are both null compare equal, and hashCode returns 0 for them, so
        // cards with no user collapse together.
        return this.uid == other.uid
    }

    override fun hashCode(): Int {
        return uid?.hashCode() ?: 0
    }
}
