package com.live.honey.live.bean;

/**
 * An entrance of the room's extra data, in the order the server gives.
 */
public class EntranceBean {
}
