package com.live.honey.live.proto

/**
 * Room message: a service notice to show as a banner.
 */
class PbServiceNotice(msg: Live.ServiceNotice?) : PbRoomMessage<Live.ServiceNotice>(msg)
