package com.live.honey.live.proto

/**
 * Room message: the room title changed.
 */
class PbTitleMessage(msg: Live.TitleMessage?) : PbRoomMessage<Live.TitleMessage>(msg)
