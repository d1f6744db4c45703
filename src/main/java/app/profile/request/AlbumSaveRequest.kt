/*
 * Builds the album save request: imgList is always put, even when null, while skip, deviceId and
 * openAnmsId are added only when non-null.
 */
package app.profile.request

import com.live.honey.base.request.ApiRequestV1
import com.welvavik.core.api.base.BaseApiBean

class AlbumSaveRequest :
    ApiRequestV1<BaseApiBean> {
    constructor(imgList: String?, skip: String? = null, deviceId: String? = null, openAnmsId: String? = null) {
        mParams.put("imgList", imgList)
        if (skip != null) mParams.put("skip", skip)
        if (deviceId != null) mParams.put("deviceId", deviceId)
        if (openAnmsId != null) mParams.put("openAnmsId", openAnmsId)
    }

    override fun getPath(): String {
        return "/api/album/save"
    }

    /**
     * Returns true here, as does every request class in this package.
     */
    override fun isSupportV2(): Boolean {
        return true
    }
}
