package com.live.honey.live.bean;

import com.welvavik.core.api.base.BaseApiBean;

import java.util.List;

/**
 * One page of the master's fans; nextOffset fetches the next page while hasNext is set.
 */
public class RoomFansBean extends BaseApiBean {
    private boolean hasNext;
    private int nextOffset;
    private List<RoomFan> list;

    public boolean isHasNext() {
        return hasNext;
    }

    public int getNextOffset() {
        return nextOffset;
    }

    public List<RoomFan> getList() {
        return list;
    }

    /**
     * A fan; isSelected marks the fans picked to share the room with.
     */
    public static class RoomFan {
        public String uid;
        public String avatar;
        public String sign;
        public boolean isSelected;
    }
}
