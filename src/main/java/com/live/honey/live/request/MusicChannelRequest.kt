/*
 * Fetches the online music channels with no parameters of its own; the reply parses as
 * MusicChannelList.
 */
package com.live.honey.live.request

import com.live.honey.live.base.BaseLiveRequest
import com.live.honey.live.bean.MusicChannelList

/**
 * Fetches the online music channels.
 */
class MusicChannelRequest() : BaseLiveRequest<MusicChannelList>() {

    override fun getPath(): String {
        return "/api/voice/music/channels"
    }
}
