package com.live.honey.live.proto

/**
 * Room message: the room cover border changed.
 */
class PbCoverBorderMessage(msg: Live.RoomCoverBorder?) : PbRoomMessage<Live.RoomCoverBorder>(msg)
