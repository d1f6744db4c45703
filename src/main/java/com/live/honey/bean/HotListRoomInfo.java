/*
 * Extends the paged room list with the content shown above the rooms. That content covers banners
 * and their display style, and operator slots with a fold flag. It also covers countries,
 * activity-center entries, a follow-living header with its list index, a title, a game config and
 * an activity event.
 */
package com.live.honey.bean;

import com.live.honey.bean.roomlistgame.RoomListGameConfig;
import java.util.List;

/**
 * 房间列表页数据：a page of rooms plus the headers shown above them.
 */
public class HotListRoomInfo extends BasePaging<SimpleRoomInfo> {
    public List<BannerBean> banners;
    public int bannersShowType;
    public List<RoomOperatorData> operatorList;
    public boolean operatorListFold;
    public List<CountryListBean> countryList;
    public List<RoomActivityCenter> activityCenter;
    public boolean followLivingHeader;
    public int roomListFollowLivingIndex;
    public String listTitle;
    public RoomListGameConfig gameConfig;
    public RoomActivityEventData activityEvent;

    public List<BannerBean> getBanners() {
        return banners;
    }

    public int getBannersShowType() {
        return bannersShowType;
    }

    public List<RoomOperatorData> getOperatorList() {
        return operatorList;
    }

    public List<CountryListBean> getCountryList() {
        return countryList;
    }

    public List<RoomActivityCenter> getActivityCenter() {
        return activityCenter;
    }

    public String getListTitle() {
        return listTitle;
    }
    /**
     * These are the values of bannersShowType: 0 selects the normal banner style and 1 the list
     * style. Any other value matches neither constant.
     */
    public static final int BANNER_NORMAL_TYPE = 0;
    public static final int BANNER_LIST_TYPE = 1;
    /**
     * True exactly when gameConfig is non-null; the method checks no other field.
     */
    public boolean isShowGameConfig() {
        return gameConfig != null;
    }
}
