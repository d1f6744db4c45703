package com.live.honey.live.proto

/**
 * The constructor requires a non-null message, though the base type argument is nullable.
 */
class PbRoomProductUpdate(msg: Live.RoomProductUpdate) : PbRoomMessage<Live.RoomProductUpdate>(msg)
