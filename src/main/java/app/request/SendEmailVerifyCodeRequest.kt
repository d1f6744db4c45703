package app.request

import com.live.honey.base.request.KTBaseApiRequest
import com.welvavik.core.api.base.BaseApiBean

class SendEmailVerifyCodeRequest(
    email: String?,
    type: Int?,
    stage: Int?,
    deviceId: String,
    openAnmsId: String
) : KTBaseApiRequest<BaseApiBean>() {
    init {
        mParams.put("email", email)
        // Kotlin's toString on a null Int? gives the text "null", so a null type or stage is left
        // out of the parameters.
        type?.let { mParams.put("type", it.toString()) }
        stage?.let { mParams.put("stage", it.toString()) }
        mParams.put("deviceId", deviceId)
        mParams.put("openAnmsId", openAnmsId)
    }

    override fun getPath(): String {
        return "/api/user/email/sendVerifyCode"
    }

    override fun isSupportV2(): Boolean {
        return true
    }

    companion object
}
