/*
 * Holds the header data of a room profile. Only title, announce, cover and the collect flag have
 * setters, so those are the fields that can change in place after loading. The borders,
 * background, level and heat are read-only here.
 */
package com.live.honey.live.bean;

/**
 * The room part of a room profile: what the header shows and the room settings change.
 */
public class RoomInfoBean {
    private String title;
    private String announce;
    private String cover;
    private String roomCoverBorder;
    private String roomCoverBorderPag;
    private String background;
    private boolean isCollect;
    private RoomLevel roomLevel;
    /**
     * Stays null when the reply carries no heat, since nothing here sets a default.
     */
    private RoomHeat heat;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAnnounce() {
        return announce;
    }

    public void setAnnounce(String announce) {
        this.announce = announce;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getRoomCoverBorder() {
        return roomCoverBorder;
    }

    public String getRoomCoverBorderPag() {
        return roomCoverBorderPag;
    }

    public String getBackground() {
        return background;
    }

    public boolean isCollect() {
        return isCollect;
    }

    public void setCollect(boolean collect) {
        isCollect = collect;
    }

    public RoomLevel getRoomLevel() {
        return roomLevel;
    }

    public RoomHeat getHeat() {
        return heat;
    }
}
