/*
 * Wraps a nullable Live.ChatMsg protobuf message as a PbRoomMessage.
 */
package com.live.honey.live.proto

class PbChatMsg(msg: Live.ChatMsg?) : PbRoomMessage<Live.ChatMsg>(msg)
