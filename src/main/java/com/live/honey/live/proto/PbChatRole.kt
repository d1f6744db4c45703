package com.live.honey.live.proto

/**
 * Room message: who may chat changed.
 */
class PbChatRole(msg: Live.RoomChatRole?) : PbRoomMessage<Live.RoomChatRole>(msg)
