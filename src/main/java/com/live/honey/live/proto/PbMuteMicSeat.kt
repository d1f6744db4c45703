package com.live.honey.live.proto

/**
 * Room message: the current user's seat was muted.
 */
class PbMuteMicSeat(msg: Live.MuteMicSeat?) : PbRoomMessage<Live.MuteMicSeat>(msg)
