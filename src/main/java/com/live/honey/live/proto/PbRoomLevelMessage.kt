package com.live.honey.live.proto

/**
 * Room message: the room level changed.
 */
class PbRoomLevelMessage(msg: Live.RoomLevelMessage?) : PbRoomMessage<Live.RoomLevelMessage>(msg)
