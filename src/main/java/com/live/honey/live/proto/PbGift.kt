/*
 * Wraps a nullable Live.Gift message as a PbRoomMessage, open for subclassing.
 */
package com.live.honey.live.proto

open class PbGift(gift: Live.Gift?) : PbRoomMessage<Live.Gift>(gift)
