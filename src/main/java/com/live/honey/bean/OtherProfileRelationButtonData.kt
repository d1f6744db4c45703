/*
 * Pairs a profile relation button type with a price type defaulting to zero.
 */
package com.live.honey.bean

data class OtherProfileRelationButtonData(
    // 按钮类型
    var type: Int,
    var priceType: Int = 0
)
