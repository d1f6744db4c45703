/*
 * Carries a status code, an optional tip and an integer price that defaults to 10.
 */
package com.live.honey.bean.call

import com.welvavik.core.api.base.BaseApiBean

data class MemberVoiceCallPreBean(
    var status: Int = 0,
    val tip: String? = null,
    val price: Int = 10
) : BaseApiBean() {
    /**
     * Compile-time constants, which are inlined wherever they are used.
     */
    companion object {
        const val CALL_STATUS_BALANCE_SUFFICIENT = 1

        const val CALL_STATUS_BALANCE_INSUFFICIENT_LOW = 2

        const val CALL_STATUS_BALANCE_INSUFFICIENT_ZERO = 3
    }
}
