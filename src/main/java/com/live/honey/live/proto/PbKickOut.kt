package com.live.honey.live.proto

/**
 * Room message: the current user was kicked out of the room.
 */
class PbKickOut(msg: Live.KickOut?) : PbRoomMessage<Live.KickOut>(msg)
