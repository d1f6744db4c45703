/*
 * Builds the request for a channel's connection parameters from a channel id, a link type and a
 * room id; the reply is typed as ConnectionBean.
 */
package com.live.honey.live.request

import com.live.honey.bean.ConnectionBean
import com.live.honey.live.base.BaseLiveRequest

/**
 * Fetches the voice connection of the room's channel.
 */
class ConnectionParamsRequest(channelId: String?, linkType: Int, roomId: String?) : BaseLiveRequest<ConnectionBean>() {

    init {
        mParams["channelId"] = channelId
        // The map holds strings, so the link type is stored as text: 2 becomes "2".
        mParams["linkType"] = linkType.toString()
        mParams["roomId"] = roomId
    }

    override fun getPath(): String {
        return "/api/voice/link/connectionParams"
    }
}
