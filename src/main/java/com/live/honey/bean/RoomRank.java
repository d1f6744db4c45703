package com.live.honey.bean;

import com.welvavik.core.api.base.BaseApiBean;

/**
 * 房间榜。
 */
public class RoomRank extends BaseApiBean {
}
