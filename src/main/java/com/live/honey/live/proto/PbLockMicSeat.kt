package com.live.honey.live.proto

/**
 * Room message: a seat was locked.
 */
class PbLockMicSeat(msg: Live.LockMicSeat?) : PbRoomMessage<Live.LockMicSeat>(msg)
