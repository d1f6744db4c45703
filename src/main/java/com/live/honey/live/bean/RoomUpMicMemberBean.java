package com.live.honey.live.bean;

import com.welvavik.core.api.base.BaseApiBean;

import java.util.List;

/**
 * Snapshot of the room's users not on a seat, taken at serverTime. totalNum is their count; up to
 * threshold users the list is complete.
 */
public class RoomUpMicMemberBean extends BaseApiBean {
    private List<OnlineUserBean> list;
    private long totalNum;
    private long serverTime;
    private int threshold;

    public List<OnlineUserBean> getList() {
        return list;
    }

    public long getTotalNum() {
        return totalNum;
    }

    public long getServerTime() {
        return serverTime;
    }

    public int getThreshold() {
        return threshold;
    }
}
