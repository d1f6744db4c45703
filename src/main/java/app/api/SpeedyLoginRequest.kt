/*
 * Builds a V2-capable speedy login request returning LoginBean, from a stored uid and token plus
 * device identifiers.
 */
package app.api

import com.live.honey.base.request.ApiRequestBase
import com.live.honey.bean.LoginBean

/**
 * 快速登录
 */
class SpeedyLoginRequest(uid: String?, token: String?, deviceId: String, openAnmsId: String) : ApiRequestBase<LoginBean>() {
    init {
        // uid and token may be null and are put as given, while deviceId and openAnmsId must be
        // non-null here.
        mParams.put("uid", uid)
        mParams.put("token", token)
        mParams.put("deviceId", deviceId)
        mParams.put("openAnmsId", openAnmsId)
    }

    override fun getPath() = "/api/login/speedyLogin"
    override fun isSupportV2() = true
}
