package com.live.honey.live.proto

/**
 * Room message: the current user's seat was unmuted.
 */
class PbUnMuteMicSeat(msg: Live.UnMuteMicSeat?) : PbRoomMessage<Live.UnMuteMicSeat>(msg)
