package com.live.honey.live.proto

/**
 * Room message: tips about the big seat.
 */
class PbRoomBigSeatTips(msg: Live.BigSeatTips?) : PbRoomMessage<Live.BigSeatTips>(msg)
