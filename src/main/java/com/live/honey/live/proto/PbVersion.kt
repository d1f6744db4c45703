package com.live.honey.live.proto

/**
 * Room message: the room profile has a new version to fetch.
 */
class PbVersion(msg: Live.Version?) : PbRoomMessage<Live.Version>(msg)
