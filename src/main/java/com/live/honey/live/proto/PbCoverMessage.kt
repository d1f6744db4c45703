package com.live.honey.live.proto

/**
 * Room message: the room cover changed.
 */
class PbCoverMessage(msg: Live.CoverMessage?) : PbRoomMessage<Live.CoverMessage>(msg)
