package com.live.honey.live.proto

/**
 * Room message: the room announcement changed.
 */
class PbAnnounceMessage(msg: Live.AnnounceMessage?) : PbRoomMessage<Live.AnnounceMessage>(msg)
