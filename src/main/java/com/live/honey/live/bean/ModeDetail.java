/*
 * Describes the target of a room mode switch as a mutable holder with a getter and setter per
 * field. Mode and type always have a value, while the seat layout and seat count may be absent.
 */
package com.live.honey.live.bean;

/**
 * What a room mode entry switches to: mode, type, game and seat layout.
 */
public class ModeDetail {
    private int mode;
    private int type;
    private String gameId;
    /**
     * Boxed, unlike mode and type, so null can mean the entry gives no layout or seat count;
     * unboxing a null into an int throws NullPointerException.
     */
    private Integer micLayoutType;
    private Integer micNum;
    private String roomModeSrc;

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getGameId() {
        return gameId;
    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    public Integer getMicLayoutType() {
        return micLayoutType;
    }

    public void setMicLayoutType(Integer micLayoutType) {
        this.micLayoutType = micLayoutType;
    }

    public Integer getMicNum() {
        return micNum;
    }

    public void setMicNum(Integer micNum) {
        this.micNum = micNum;
    }

    public String getRoomModeSrc() {
        return roomModeSrc;
    }

    public void setRoomModeSrc(String roomModeSrc) {
        this.roomModeSrc = roomModeSrc;
    }
}
