/*
 * Holds the bound phone number, its prefix and its country icon as strings.
 */
package com.live.honey.bean.phone

import com.welvavik.core.api.base.BaseApiBean

/**
 * 绑定后的手机号。
 */
class PhoneData : BaseApiBean() {
    var phone: String? = null
    var phonePrefix: String? = null
    var phoneCountryIcon: String? = null
}
