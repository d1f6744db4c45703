/*
 * Handles a send-gift API reply. On success, after the base handling, it shows a toast with the
 * gift-sent string and then invokes the optional callback. Errors get only the base handling.
 */
package com.live.honey.module.message.chat

import com.live.honey.util.AndroidUtils
import com.live.honeylite.R
import com.welvavik.core.api.base.ApiCallback
import com.welvavik.core.api.base.BaseApiBean
import com.welvavik.core.toast.Toaster

class SendGiftCallback(private val callback: (() -> Unit)?) : ApiCallback<BaseApiBean>() {
    override fun onError(code: Int, message: String?) {
        super.onError(code, message)
    }

    override fun onSuccess(statusCode: Int, data: BaseApiBean) {
        super.onSuccess(statusCode, data)
        Toaster.show(AndroidUtils.getString2(R.string.text_gift_wall_send_gift_succ))
        callback?.invoke()
    }
}
