package com.live.honey.live.proto

/**
 * Room message: the room was locked or unlocked.
 */
class PbRoomLock(msg: Live.roomLockMessage?) : PbRoomMessage<Live.roomLockMessage>(msg)
