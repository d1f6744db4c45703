package com.live.honey.live.proto

/**
 * Room message: the PK changed stage.
 */
class PbRoomPK(msg: Live.RoomPK?) : PbRoomMessage<Live.RoomPK>(msg)
