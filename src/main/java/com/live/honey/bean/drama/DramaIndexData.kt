/*
 * Drama home response set through its constructor. Every property is read-only and has a default.
 * Channel keeps a non-null channelId with a default value, and its title may be null.
 */
package com.live.honey.bean.drama

import com.welvavik.core.api.base.BaseApiBean

/**
 * 短剧首页：the channels and the one selected first.
 */
class DramaIndexData(
    val dramaChannelList: List<Channel>? = null,
    val defaultChannel: String? = null,
    val dramaEntrance: DramaEntranceData? = null,
) : BaseApiBean() {

    class Channel(
        val channelId: String = "",
        val title: String? = null,
    )
}
