/*
 * Gender verification outcome: a nullable result flag and a result message.
 */
package com.live.honey.bean.guild

import com.welvavik.core.api.base.BaseApiBean

/**
 * 性别认证结果。
 */
class GenderVerificationDataBean : BaseApiBean() {
    var result: Boolean? = null
    var resultMessage: String? = null
}
