package com.live.honey.live.proto

/**
 * Room message: the wheel game changed.
 */
class PbWheelData(msg: Live.WheelData?) : PbRoomMessage<Live.WheelData>(msg)
