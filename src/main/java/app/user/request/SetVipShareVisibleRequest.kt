/*
 * Sets VIP share visibility by sending visibleStatus, and leaves isSupportV2 to the base class.
 */
package app.user.request

import com.live.honey.base.request.ApiRequestV1
import com.welvavik.core.api.base.BaseApiBean

/**
 * 设置VIP身份可见状态
 */
class SetVipShareVisibleRequest(visibleStatus: Int) :
        ApiRequestV1<BaseApiBean>() {

    init {
        // The Int is sent as its decimal text, so 1 becomes "1".
        mParams["visibleStatus"] = visibleStatus.toString()
    }



    override fun getPath(): String {
        return "/api/voice/vip/setVipShareVisible"
    }

}
