package com.live.honey.live.proto

/**
 * Room message: the mic seats changed; the seats come already converted into an UpdateLinkBean.
 */
class PbUpdateLink(msg: UpdateLinkBean?) : PbRoomMessage<UpdateLinkBean>(msg)
