package com.live.honey.bean

import java.io.Serializable

/**
 * 充值礼包入口。Kotlin, because callers read the `goto` field by that name.
 */
class ChargePackage : Serializable {
    var productId: String? = null
    var icon: String? = null
    var svga: String? = null
    var gif: String? = null
    var title: String? = null
    var tag: String? = null
    var goto: String? = null
    var isShow: Boolean = false
}
