package com.live.honey.live.bean;

import java.util.List;

/**
 * How a room shows: mode 1 is the normal seat room, 2 and 3 the game and video modes, 4 the
 * theme mode; type tells the variant within a mode. Each mode's detail, theme and seat layout
 * come with it.
 */
public class RoomShowMode {
    private int mode;
    private int type;
    private String roomModeSrc;
    private GameDetail detail;
    private ThemeDetail themeDetail;
    private List<LinkDataBean> linkDatas;
    private ChatDetail chatDetail;
    private String seatMemberUrl;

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

    public String getRoomModeSrc() {
        return roomModeSrc;
    }

    public void setRoomModeSrc(String roomModeSrc) {
        this.roomModeSrc = roomModeSrc;
    }

    public GameDetail getDetail() {
        return detail;
    }

    public void setDetail(GameDetail detail) {
        this.detail = detail;
    }

    public ThemeDetail getThemeDetail() {
        return themeDetail;
    }

    public void setThemeDetail(ThemeDetail themeDetail) {
        this.themeDetail = themeDetail;
    }

    public List<LinkDataBean> getLinkDatas() {
        return linkDatas;
    }

    public void setLinkDatas(List<LinkDataBean> linkDatas) {
        this.linkDatas = linkDatas;
    }

    public ChatDetail getChatDetail() {
        return chatDetail;
    }

    public void setChatDetail(ChatDetail chatDetail) {
        this.chatDetail = chatDetail;
    }

    public String getSeatMemberUrl() {
        return seatMemberUrl;
    }

    public void setSeatMemberUrl(String seatMemberUrl) {
        this.seatMemberUrl = seatMemberUrl;
    }
}
