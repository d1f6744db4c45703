package com.live.honey.live.proto

/**
 * Room message: whether seat star lights show.
 */
class PbIsShowMicThumbs(msg: Live.IsShowMicThumbs?) : PbRoomMessage<Live.IsShowMicThumbs>(msg)
