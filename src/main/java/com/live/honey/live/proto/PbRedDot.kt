package com.live.honey.live.proto

/**
 * Room message: a red dot count changed.
 */
class PbRedDot(msg: Live.RedDot?) : PbRoomMessage<Live.RedDot>(msg)
