package com.live.honey.live.bean;

/**
 * A word the room chat blocks.
 */
public class RoomChatBlockData {
}
