package com.live.honey.live.proto

/**
 * Room message (type HEART): hearts (likes) were sent in the room.
 */
class PbHeart(msg: Live.Heart?) : PbRoomMessage<Live.Heart>(msg)
