package com.live.honey.live.proto

/**
 * Room message: the star light of a user on a seat changed.
 */
class PbMicStarLight(msg: Live.MicStarLightMessage?) : PbRoomMessage<Live.MicStarLightMessage>(msg)
