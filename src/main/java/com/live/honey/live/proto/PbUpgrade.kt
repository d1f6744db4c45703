package com.live.honey.live.proto

/**
 * Wraps a Live.upgradeAnimation as a room message; the payload may be null.
 */
class PbUpgrade(animation: Live.upgradeAnimation?) : PbRoomMessage<Live.upgradeAnimation>(animation)
