/*
 * Builds the sendVerifyCode API request from the phone number, its prefix, a type and two device
 * identifiers, with the response read as a plain BaseApiBean.
 */
package phone.request

import com.welvavik.core.api.base.BaseApiBean
import com.live.honey.base.request.KTBaseApiRequest

class PhoneSendVerifyCodeRequest(phone: String?, phonePrefix: String?, type: Int?, deviceId: String, openAnmsId: String) : KTBaseApiRequest<BaseApiBean>() {

    init {
        mParams["phone"] = phone
        mParams["phonePrefix"] = phonePrefix
        // A null type is sent as the text "null".
        mParams["type"] = type.toString()
        mParams["deviceId"] = deviceId
        mParams["openAnmsId"] = openAnmsId
    }

    override fun getPath(): String {
        return "/api/user/phone/sendVerifyCode"
    }

    override fun isSupportV2(): Boolean {
        return true
    }
}
