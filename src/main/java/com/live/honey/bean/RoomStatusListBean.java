package com.live.honey.bean;

import com.welvavik.core.api.base.BaseApiBean;
import java.util.List;

/**
 * 收藏/最近房间列表。
 */
public class RoomStatusListBean extends BaseApiBean {
    public List<ListsBean> lists;
    public int total;
    public boolean hasNext;
    public int nextOffset;
    public boolean isShowEmpty;
    public boolean followLivingHeader;
    public int roomListFollowLivingIndex;

    public boolean isHasNext() {
        return hasNext;
    }
    public boolean isIsShowEmpty() {
        return isShowEmpty;
    }

    public static class ListsBean extends SimpleRoomInfo {
    }
}
