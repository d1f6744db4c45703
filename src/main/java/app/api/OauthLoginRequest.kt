/*
 * Builds a V2-capable OAuth login request returning LoginBean. At construction it puts the token,
 * the platform, both device identifiers, the stored auth state (as codeVerifier) and the
 * configured redirect URI into its parameters.
 */
package app.api

import com.live.honey.base.request.ApiRequestBase
import com.live.honey.bean.LoginBean
import com.live.honey.module.login.manager.DeviceOnlyIdManager
import com.live.honey.module.login.manager.LoginPlatformManager
import app.sdk2.SdkConfigHolder

/**
 * 授权登录
 */
class OauthLoginRequest(platform: Int, token: String?) : ApiRequestBase<LoginBean>() {
    init {
        mParams.put("token", token)
        mParams.put("platform", platform.toString())
        // Missing device identifiers and auth state are sent as empty strings rather than left
        // out, while the token is put as given, even when null.
        mParams.put("deviceId", DeviceOnlyIdManager.getDeviceId() ?: "")
        mParams.put("openAnmsId", DeviceOnlyIdManager.getOpenAnmsId() ?: "")
        mParams.put("codeVerifier", LoginPlatformManager.getAuthState() ?: "")
        mParams.put("redirectUri", SdkConfigHolder.getInstance().getRedirectUri())
    }

    override fun getPath() = "/api/login/oauth"
    override fun isSupportV2() = true
}
