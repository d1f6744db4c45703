package com.live.honey.live.proto

/**
 * Room message: the room's hourly rank changed.
 */
class PbRoomHourRank(msg: Live.HourlyRoomRank?) : PbRoomMessage<Live.HourlyRoomRank>(msg)
