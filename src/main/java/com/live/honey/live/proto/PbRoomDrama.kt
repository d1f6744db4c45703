package com.live.honey.live.proto

/**
 * Room message: the drama played in the room changed.
 */
class PbRoomDrama(msg: Live.RoomDrama?) : PbRoomMessage<Live.RoomDrama>(msg)
