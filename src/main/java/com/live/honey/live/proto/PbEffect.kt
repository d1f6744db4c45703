package com.live.honey.live.proto

/**
 * Room message: an effect to play in the room.
 */
class PbEffect(msg: Live.Effect?) : PbRoomMessage<Live.Effect>(msg)
