/*
 * Builds a V2-capable logout request that carries the caller's integer type as a string parameter
 * named type.
 */
package app.api

import com.live.honey.base.request.ApiRequestV1
import com.welvavik.core.api.base.BaseApiBean

/**
 * 退出登录
 */
class LogoutRequest(type: Int) : ApiRequestV1<BaseApiBean>() {
    init {
        mParams.put("type", type.toString())
    }
    override fun getPath() = "/api/login/logout"
    override fun isSupportV2(): Boolean = true

    companion object
}
