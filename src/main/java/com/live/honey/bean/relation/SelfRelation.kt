/*
 * Plain holder pairing a uid with an integer relation type.
 */
package com.live.honey.bean.relation

/**
 * 我的关系数据
 */
class SelfRelation {
    var uid: String? = null
    var relationType: Int = 0
}
