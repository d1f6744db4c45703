package com.live.honey.live.proto

/**
 * Room message: the mic seats have a new version to fetch.
 */
class PbLinkVersion(msg: Live.LinkVersion?) : PbRoomMessage<Live.LinkVersion>(msg)
