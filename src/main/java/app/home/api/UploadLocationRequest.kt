/*
 * Location upload request that adds no parameters of its own; its response is read as a
 * BaseApiBean.
 */
package app.home.api

import com.live.honey.base.request.KTBaseApiRequest
import com.welvavik.core.api.base.BaseApiBean

/**
 * @info 上传位置申请
 */
class UploadLocationRequest : KTBaseApiRequest<BaseApiBean?>() {
    override fun getPath(): String = "/api/app/uploadLocation"
}
