/*
 * Holds the profile reply of a room, filled from the reply and read through getters. Lock state,
 * seat count and seat list have setters, so the held profile can be patched after loading. The
 * public fields isProhibition, isShowMicThumb and roomShowMode are written directly, with no
 * accessors. roomInfo nests the header data, and roomShowMode describes the room's current mode
 * and seat layout.
 */
package com.live.honey.live.bean;

import com.live.honey.bean.ConnectionBean;
import com.live.honey.bean.SimpleRoomInfo;
import com.live.honey.bean.User;
import com.welvavik.core.api.base.BaseApiBean;

import java.util.List;

/**
 * The full profile of a live room as the room profile request returns it: the room, its master,
 * the current user's rights in it and the seats.
 */
public class RoomProfileFullBean extends BaseApiBean {
    private String roomId;
    private String displayRoomId;
    private LightNumberData roomLightNumber;
    private String showId;
    private String channelId;
    private String roomTitle;
    private String roomCover;
    /**
     * masterId is stored next to master, and nothing here keeps the two in step.
     */
    private String masterId;
    private User master;
    private RoomInfoBean roomInfo;
    private SimpleRoomInfo.Country country;
    private long version;
    private long linkVersion;
    private boolean isMaster;
    private boolean isAdmin;
    private boolean isNeedPassword;
    private boolean isLock;
    private boolean isMicPlayMusic;
    /**
     * setLinkNum and setLinkData are independent and neither checks the other, so a caller that
     * changes the seat list must also update the count.
     */
    private int linkNum;
    private List<LinkDataBean> linkData;
    private ConnectionBean linkSession;
    private String src;

    /**
     * Written by the room when a chat prohibition push arrives.
     */
    public boolean isProhibition;
    /**
     * Public and without accessors, like isProhibition, so it is read and written directly.
     */
    public boolean isShowMicThumb;

    /**
     * Null unless the reply or a later write supplies a mode; RoomShowModeBean carries the same
     * type in the reply of a mode change.
     */
    public RoomShowMode roomShowMode;

    public String getRoomId() {
        return roomId;
    }

    public String getDisplayRoomId() {
        return displayRoomId;
    }

    public LightNumberData getRoomLightNumber() {
        return roomLightNumber;
    }

    public String getShowId() {
        return showId;
    }

    public String getChannelId() {
        return channelId;
    }

    public String getRoomTitle() {
        return roomTitle;
    }

    public String getRoomCover() {
        return roomCover;
    }

    public String getMasterId() {
        return masterId;
    }

    public User getMaster() {
        return master;
    }

    public RoomInfoBean getRoomInfo() {
        return roomInfo;
    }

    public SimpleRoomInfo.Country getCountry() {
        return country;
    }

    public long getVersion() {
        return version;
    }

    public long getLinkVersion() {
        return linkVersion;
    }

    public boolean isMaster() {
        return isMaster;
    }

    public boolean isAdmin() {
        return isAdmin;
    }

    public boolean isNeedPassword() {
        return isNeedPassword;
    }

    public boolean isLock() {
        return isLock;
    }

    public void setLock(boolean lock) {
        isLock = lock;
    }

    public boolean isMicPlayMusic() {
        return isMicPlayMusic;
    }

    public int getLinkNum() {
        return linkNum;
    }

    public void setLinkNum(int linkNum) {
        this.linkNum = linkNum;
    }

    public List<LinkDataBean> getLinkData() {
        return linkData;
    }

    public void setLinkData(List<LinkDataBean> linkData) {
        this.linkData = linkData;
    }

    public ConnectionBean getLinkSession() {
        return linkSession;
    }

    public String getSrc() {
        return src;
    }
}
