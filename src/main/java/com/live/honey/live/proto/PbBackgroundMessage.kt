package com.live.honey.live.proto

/**
 * Room message: the room background changed.
 */
class PbBackgroundMessage(msg: Live.BackgroundMessage?) : PbRoomMessage<Live.BackgroundMessage>(msg)
