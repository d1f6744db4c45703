package com.live.honey.live.proto

/**
 * Room message: the roulette game changed.
 */
class PbRoulettle(msg: Live.rouletteMessage?) : PbRoomMessage<Live.rouletteMessage>(msg)
