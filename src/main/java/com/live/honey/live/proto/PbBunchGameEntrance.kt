package com.live.honey.live.proto

/**
 * Room message: the bunch game entrance opened or closed.
 */
class PbBunchGameEntrance(msg: Live.BunchGameEntrance?) : PbRoomMessage<Live.BunchGameEntrance>(msg)
