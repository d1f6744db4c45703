package com.live.honey.live.proto

/**
 * Room message: the contribution rank changed.
 */
class PbContributionRankMessage(msg: Live.RoomContributionRankChange?) : PbRoomMessage<Live.RoomContributionRankChange>(msg)
