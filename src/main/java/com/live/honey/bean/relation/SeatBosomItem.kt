/*
 * Plain holder pairing a uid with an integer relation type.
 */
package com.live.honey.bean.relation

/**
 * 关系列表项
 */
class SeatBosomItem {
    var uid: String? = null
    var relationType: Int = 0
}
