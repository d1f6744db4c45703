/*
 * Builds a V2-capable simulated login request for the given uid, returning a LoginBean like the
 * other login requests.
 */
package app.api

import com.live.honey.base.request.ApiRequestBase
import com.live.honey.bean.LoginBean

/**
 * 模拟登录
 */
class SimulateLoginRequest(uid: String) : ApiRequestBase<LoginBean>() {
    init {
        mParams.put("uid", uid)
    }

    override fun getPath() = "/api/login/simulateLogin"
    override fun isSupportV2() = true
}
