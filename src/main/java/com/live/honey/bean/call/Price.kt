/*
 * A call price, given as an integer amount with its unit text.
 */
package com.live.honey.bean.call

/**
 * 通话价格。
 */
class Price {
    var price: Int = 0
    var unit: String? = null
}
