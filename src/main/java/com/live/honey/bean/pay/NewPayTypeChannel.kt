/*
 * Describes one channel-and-price entry of the new payment list. Display texts and icons come
 * first, then money values as strings, coin amounts as longs, the currency and a product id.
 */
package com.live.honey.bean.pay

/**
 * 新版支付渠道的一项（渠道加价格）；amounts are coin counts.
 */
class NewPayTypeChannel {
    var type: Int = 0
    var title: String? = null
    var icon: String? = null
    var tag: String? = null
    var channel: String? = null
    var provider: String? = null
    var specialText: String? = null
    var supportIcons: List<String>? = null
    var money: String? = null
    var baseMoney: String? = null
    var feeMoney: String? = null
    var amount: Long = 0
    var baseAmount: Long = 0
    /**
     * A separate field; nothing here computes it from amount and baseAmount.
     */
    var diffAmount: Long = 0
    var currencyType: String? = null
    var pid: String? = null
}
