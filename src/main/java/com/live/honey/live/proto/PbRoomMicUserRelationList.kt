/*
 * Wraps a non-null Live.RoomMicUserRelationList message as a PbRoomMessage.
 */
package com.live.honey.live.proto

class PbRoomMicUserRelationList(msg: Live.RoomMicUserRelationList) : PbRoomMessage<Live.RoomMicUserRelationList>(msg)
