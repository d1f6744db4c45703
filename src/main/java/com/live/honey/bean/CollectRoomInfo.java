/*
 * An API response carrying two counts, collectNum and recentNum.
 */
package com.live.honey.bean;

import com.welvavik.core.api.base.BaseApiBean;

/**
 * 收藏/最近房间数。
 */
public class CollectRoomInfo extends BaseApiBean {
    public int collectNum;
    public int recentNum;
}
