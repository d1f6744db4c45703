package com.live.honey.live.proto

/**
 * Room message: whether users on seats may play music.
 */
class PbPlayMusicPermission(msg: Live.PlayMusicPermission?) : PbRoomMessage<Live.PlayMusicPermission>(msg)
