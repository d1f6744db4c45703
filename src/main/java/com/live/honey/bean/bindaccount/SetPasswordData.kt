/*
 * Result of setting a password, carried as a nullable string field.
 */
package com.live.honey.bean.bindaccount

import com.welvavik.core.api.base.BaseApiBean

/**
 * 设置密码结果。
 */
class SetPasswordData : BaseApiBean() {
    var password: String? = null
}
