package com.live.honey.live.proto

/**
 * Room message: the current user became or stopped being an admin.
 */
class PbRoomAdmin(msg: Live.RoomAdmin?) : PbRoomMessage<Live.RoomAdmin>(msg)
