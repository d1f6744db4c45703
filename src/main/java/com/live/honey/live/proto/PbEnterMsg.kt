package com.live.honey.live.proto

/**
 * Room message: a user entered the room.
 */
class PbEnterMsg(msg: Live.EntranceBanner?) : PbRoomMessage<Live.EntranceBanner>(msg)
