package com.live.honey.live.proto

/**
 * Room message: the room's member count changed.
 */
class PbMemberCount(msg: Live.RoomMemberCount?) : PbRoomMessage<Live.RoomMemberCount>(msg)
