package com.live.honey.live.proto

/**
 * Room message: the room games are to be fetched again.
 */
class PbGameRefreshMessage(msg: Live.GameRefresh?) : PbRoomMessage<Live.GameRefresh>(msg)
