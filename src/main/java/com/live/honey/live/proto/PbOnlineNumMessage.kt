package com.live.honey.live.proto

/**
 * Room message: users came online or left, with the count of users not on a seat.
 */
class PbOnlineNumMessage(msg: Live.OnlineNumMessage?) : PbRoomMessage<Live.OnlineNumMessage>(msg)
