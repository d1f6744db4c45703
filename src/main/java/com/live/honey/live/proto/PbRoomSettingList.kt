package com.live.honey.live.proto

/**
 * Room message: the room settings changed.
 */
class PbRoomSettingList(msg: Live.RoomSettingList?) : PbRoomMessage<Live.RoomSettingList>(msg)
