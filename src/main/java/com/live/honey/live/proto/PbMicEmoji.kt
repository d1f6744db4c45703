package com.live.honey.live.proto

/**
 * Room message: a user on a seat sent an emoji.
 */
class PbMicEmoji(msg: Live.MicEmoji?) : PbRoomMessage<Live.MicEmoji>(msg)
