package com.live.honey.live.proto

/**
 * Room message: a playing effect is to be removed.
 */
class PbEffectRemove(msg: Live.EffectRemove?) : PbRoomMessage<Live.EffectRemove>(msg)
