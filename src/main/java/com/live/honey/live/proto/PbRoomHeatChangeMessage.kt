package com.live.honey.live.proto

/**
 * Room message: the room heat changed.
 */
class PbRoomHeatChangeMessage(msg: Live.RoomHeat?) : PbRoomMessage<Live.RoomHeat>(msg)
