package com.live.honey.live.proto

/**
 * Room message: chat was prohibited or allowed.
 */
class PbRoomChatProhibition(msg: Live.RoomChatProhibition?) : PbRoomMessage<Live.RoomChatProhibition>(msg)
