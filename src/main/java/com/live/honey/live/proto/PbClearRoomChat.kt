package com.live.honey.live.proto

/**
 * Room message: the room chat was cleared.
 */
class PbClearRoomChat(msg: Live.ClearRoomChat?) : PbRoomMessage<Live.ClearRoomChat>(msg)
