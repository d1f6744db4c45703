/*
 * One page of room ranks. hasNext says whether more ranks follow, and nextOffset is the offset to
 * ask for next.
 */
package com.live.honey.bean;

import com.welvavik.core.api.base.BaseApiBean;
import java.util.List;

/**
 * 房间榜。
 */
public class RoomRank extends BaseApiBean {
    public List<Rank> lists;
    public boolean hasNext;
    public int nextOffset;

    public boolean isHasNext() {
        return hasNext;
    }
}
