package com.live.honey.live.proto

/**
 * Room message: one operation banner changed.
 */
class PbRoomOperations(msg: Live.OperationsLocation?) : PbRoomMessage<Live.OperationsLocation>(msg)
