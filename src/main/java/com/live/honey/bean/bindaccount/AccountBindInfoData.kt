/*
 * Binding state for the phone, email and password logins. Each one is a nullable Item with canShow
 * and isBind flags, both false by default, and an optional password string.
 */
package com.live.honey.bean.bindaccount

import com.welvavik.core.api.base.BaseApiBean

/**
 * 账号绑定状态。
 */
class AccountBindInfoData : BaseApiBean() {
    var phone: Item? = null
    var email: Item? = null
    var password: Item? = null

    class Item {
        var canShow: Boolean = false
        var isBind: Boolean = false
        var password: String? = null
    }
}
