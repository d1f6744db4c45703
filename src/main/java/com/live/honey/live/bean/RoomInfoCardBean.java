package com.live.honey.live.bean;

import com.live.honey.bean.SimpleRoomInfo;
import com.welvavik.core.api.base.BaseApiBean;

/**
 * The room's info card: country, announcement, how many collected the room, its level and
 * members.
 */
public class RoomInfoCardBean extends BaseApiBean {
    public SimpleRoomInfo.Country country;
    public String announce;
    public long collectNum;
    public int roomLevel;
    public String roomLevelUrl;
    public Member member;

    /**
     * Members that joined, out of the total the room may have.
     */
    public static class Member {
        public int join;
        public int total;
    }
}
