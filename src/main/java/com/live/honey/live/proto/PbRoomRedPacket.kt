package com.live.honey.live.proto

/**
 * The constructor requires a non-null message, though the base type argument is nullable.
 */
class PbRoomRedPacket(msg: Live.RoomRedPacket) : PbRoomMessage<Live.RoomRedPacket>(msg)
