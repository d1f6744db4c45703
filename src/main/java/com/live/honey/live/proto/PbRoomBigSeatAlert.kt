package com.live.honey.live.proto

/**
 * Room message: alert about the big seat.
 */
class PbRoomBigSeatAlert(msg: Live.BigSeatAlert?) : PbRoomMessage<Live.BigSeatAlert>(msg)
