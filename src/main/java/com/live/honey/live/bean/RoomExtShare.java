package com.live.honey.live.bean;

/**
 * How the room is shared: title, link and picture.
 */
public class RoomExtShare {
    private String title;
    private String url;
    private String img;

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public String getImg() {
        return img;
    }
}
