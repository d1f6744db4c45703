package com.live.honey.live.bean;

import java.io.Serializable;

/**
 * Heat of a room: its rank text, value and the action its badge opens.
 */
public class RoomHeat implements Serializable {
    private String rank;
    private int value;
    private String action;

    public String getRank() {
        return rank;
    }

    public int getValue() {
        return value;
    }

    public String getAction() {
        return action;
    }
}
