package com.live.honey.live.proto

/**
 * Room message: one gift of the panel changed.
 */
class PbUpdateSingleGift(msg: Live.UpdateSingleGift?) : PbRoomMessage<Live.UpdateSingleGift>(msg)
