package com.live.honey.live.proto

/**
 * Room message: the current user was taken off a seat.
 */
class PbHugDownMicSeat(msg: Live.HugDownMicSeat?) : PbRoomMessage<Live.HugDownMicSeat>(msg)
