package com.live.honey.live.proto

/**
 * Room message: the room show mode changed.
 */
class PbRoomModeChange(msg: Live.RoomShowModeChange?) : PbRoomMessage<Live.RoomShowModeChange>(msg)
