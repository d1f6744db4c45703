/*
 * One room in a room list. It holds ids, display images, counters, a lock flag, the master user,
 * and nested tags for mode, rank image and country. Through MultiItemEntity the room type also
 * serves as the row's view type, so a multi-type adapter picks the layout from it. The three
 * nested classes are Serializable as well, which Java serialization requires of every object field
 * it writes.
 */
package com.live.honey.bean;

import com.live.honey.live.bean.LightNumberData;
import com.live.honey.live.bean.RoomHeat;
import java.io.Serializable;
import java.util.List;
import thirdpart.com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * 房间列表里的一个房间。
 */
public class SimpleRoomInfo implements MultiItemEntity, Serializable {
    public String roomId;
    public String title;
    public String cover;
    public String bgUrl;
    public String src;
    /**
     * Also returned by getItemType, so changing it through setType changes which row layout shows
     * the room.
     */
    public int type;
    public int status;
    public int onlineNum;
    public int memberNum;
    /**
     * Read through isLock() here. RoomStatusListBean.ListsBean also reads it through its own
     * isIsLock.
     */
    public boolean isLock;
    public String roomLevelUrl;
    public String roomModeIcon;
    public String roomCoverBorder;
    /**
     * A second cover-border string stored beside roomCoverBorder, with its own getter.
     */
    public String roomCoverBorderPag;
    public List<String> gameLabels;
    public User master;
    public RoomHeat heat;
    public LightNumberData roomLightNumber;
    public ModeTag modeTag;
    public RankImg rankImg;
    public Country country;

    public String getRoomId() {
        return roomId;
    }

    public String getTitle() {
        return title;
    }

    public String getCover() {
        return cover;
    }

    public String getBgUrl() {
        return bgUrl;
    }

    public String getSrc() {
        return src;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getOnlineNum() {
        return onlineNum;
    }

    public String getRoomCoverBorder() {
        return roomCoverBorder;
    }

    public String getRoomCoverBorderPag() {
        return roomCoverBorderPag;
    }

    public List<String> getGameLabels() {
        return gameLabels;
    }

    public User getMaster() {
        return master;
    }

    public LightNumberData getRoomLightNumber() {
        return roomLightNumber;
    }

    public RankImg getRankImg() {
        return rankImg;
    }

    public Country getCountry() {
        return country;
    }
    public boolean isLock() {
        return isLock;
    }
    
    @Override
    public int getItemType() {
        // Returns the same field as getType, so a room with type 2 is bound with the layout the
        // adapter registered for item type 2. RoomStatusListBean.ListsBean overrides this to
        // separate the two.
        return type;
    }

    /**
     * Mode tag shown on a room: an icon, a title and a background image.
     */
    public static class ModeTag implements Serializable {
        public String icon;
        public String title;
        public String bgUrl;

        public String getIcon() {
            return icon;
        }

        public String getTitle() {
            return title;
        }

        public String getBgUrl() {
            return bgUrl;
        }
    }

    public static class RankImg implements Serializable {
        public String url;
        /**
         * Width-to-height ratio of the rank image; 3.0 means three times as wide as tall. It stays
         * 0 unless a value is assigned.
         */
        public float whRatio;

        public String getUrl() {
            return url;
        }

        public float getWhRatio() {
            return whRatio;
        }
    }

    /**
     * The room's country, given as a flag image and a country name.
     */
    public static class Country implements Serializable {
        public String flag;
        public String countryName;

        public String getFlag() {
            return flag;
        }

        public String getCountryName() {
            return countryName;
        }
    }
}
