/*
 * Result of binding an email, holding the email as a nullable string.
 */
package com.live.honey.bean.bindaccount

import com.welvavik.core.api.base.BaseApiBean

/**
 * 绑定邮箱结果。
 */
class BindEmailData : BaseApiBean() {
    var email: String? = null
}
