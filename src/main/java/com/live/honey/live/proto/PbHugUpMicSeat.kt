package com.live.honey.live.proto

/**
 * Room message: the current user is invited onto a seat.
 */
class PbHugUpMicSeat(msg: Live.HugUpMicSeat?) : PbRoomMessage<Live.HugUpMicSeat>(msg)
