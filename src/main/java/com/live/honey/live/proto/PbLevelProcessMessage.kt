package com.live.honey.live.proto

/**
 * Room message: the current user's wealth level progress.
 */
class PbLevelProcessMessage(msg: Live.LevelProcess?) : PbRoomMessage<Live.LevelProcess>(msg)
