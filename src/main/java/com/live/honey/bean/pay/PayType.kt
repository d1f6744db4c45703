package com.live.honey.bean.pay

/**
 * 一种支付方式（渠道）；type is one of PAY_TYPE_GG, PAY_TYPE_OTHER, PAY_TYPE_WEB. An open channel
 * shows its items; pullUp lets the user fold them.
 */
class PayType {
    var type: Int = 0
    var title: String? = null
    var icon: String? = null
    var tag: String? = null
    var channel: String? = null
    var provider: String? = null
    var action: String? = null
    var specialText: String? = null
    var supportIcons: List<String>? = null
    var lists: List<PayTypeItem>? = null
    var banner: Banner? = null
    private var open: Boolean = false
    private var pullUp: Boolean = false

    fun isOpen(): Boolean = open

    fun isPullUp(): Boolean = pullUp

    /**
     * countDown in seconds.
     */
    class Banner {
        var imgUrl: String? = null
        var countDown: Long = 0
    }
}
