/*
 * Callback for the recall request. Both overrides only defer to ApiCallback, adding no handling of
 * their own.
 */
package com.live.honey.module.message.chat

import com.welvavik.core.api.base.ApiCallback
import com.welvavik.core.api.base.BaseApiBean

class RecallCallback : ApiCallback<BaseApiBean?>() {
    override fun onError(code: Int, message: String) {
        super.onError(code, message)
    }

    override fun onSuccess(code: Int, bean: BaseApiBean?) {
        super.onSuccess(code, bean)
    }
}
