package com.live.honey.live.proto

/**
 * Room message: who may take a seat changed.
 */
class PbMicRole(msg: Live.RoomMicRole?) : PbRoomMessage<Live.RoomMicRole>(msg)
