/*
 * Wraps a nullable Live.BackpackNum protobuf message as a PbRoomMessage.
 */
package com.live.honey.live.proto

class PbBackpackNum(num: Live.BackpackNum?) : PbRoomMessage<Live.BackpackNum>(num)
