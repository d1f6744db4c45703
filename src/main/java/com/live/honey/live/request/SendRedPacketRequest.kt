/*
 * Sends a red packet through BaseLiveRequest, putting the numeric settings into mParams as decimal
 * strings.
 */
package com.live.honey.live.request

import com.live.honey.bean.EmptyResult
import com.live.honey.live.base.BaseLiveRequest

class SendRedPacketRequest(
    coinId: Int, splitCount: Int, countdownId: Int
    ,taskType: Int
    ,chatText: String? = null
) : BaseLiveRequest<EmptyResult>() {
    init {
        mParams["coinId"] = coinId.toString()
        mParams["splitCount"] = splitCount.toString()
        mParams["countdownId"] = countdownId.toString()
        mParams["taskType"] = taskType.toString()
        // Null or empty chat text is left out, so only real text reaches the server.
        if (!chatText.isNullOrEmpty()) {
            mParams["chatText"] = chatText
        }
    }

    override fun getPath(): String {
        return "/api/room/redPacket/sendRedPacket"
    }

    /**
     * Returning true opts this request into V2 handling.
     */
    override fun isSupportV2(): Boolean {
        return true
    }
}
