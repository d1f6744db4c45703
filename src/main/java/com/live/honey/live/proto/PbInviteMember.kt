package com.live.honey.live.proto

/**
 * Room message: the current user is invited to become a member.
 */
class PbInviteMember(msg: Live.RoomInviteMember?) : PbRoomMessage<Live.RoomInviteMember>(msg)
