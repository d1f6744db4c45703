/*
 * Builds a V2-capable request that uploads the device identifiers, returning a BaseApiBean.
 */
package app.api

import com.live.honey.base.request.ApiRequestV1
import com.welvavik.core.api.base.BaseApiBean

/**
 * 上传设备信息
 */
class UploadDeviceRequest(deviceId: String?, openAnmsId: String?) : ApiRequestV1<BaseApiBean>() {
    init {
        // A null identifier is left out of the parameters instead of being sent as an empty
        // string, unlike in OauthLoginRequest.
        if (deviceId != null) {
            mParams.put("deviceId", deviceId)
        }
        if (openAnmsId != null) {
            mParams.put("openAnmsId", openAnmsId)
        }
    }

    override fun getPath() = "/api/app/uploadDevice"
    override fun isSupportV2(): Boolean = true
}
