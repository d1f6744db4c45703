package com.live.honey.live.proto

/**
 * Room message: the current user's stealth changed.
 */
class PbRoomUserInvisible(msg: Live.roomUserInvisible?) : PbRoomMessage<Live.roomUserInvisible>(msg)
