/*
 * Posts a chat gift to one remote user, passing both constructor arguments straight into mParams
 * as given.
 */
package com.live.honey.live.request

import com.live.honey.base.request.ApiRequestV1
import com.welvavik.core.api.base.BaseApiBean

class SendChatGiftRequest (giftId: String?, remoteUid: String?) : ApiRequestV1<BaseApiBean>() {

    init {
        mParams["giftId"] = giftId;
        mParams["remoteUid"] = remoteUid;
    }

    override fun getPath(): String {
        return "/api/guild/sendChatGift"
    }

    /**
     * Returning true opts this request into the base class's V2 handling.
     */
    override fun isSupportV2(): Boolean {
        return true;
    }
}
