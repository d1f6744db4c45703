package com.live.honey.live.bean;

import java.util.List;

/**
 * What the current user may do to the user of a user card beyond the seat menu.
 */
public class UserCardOperation {
    public KickOut kickOut;

    /**
     * Banning the user from the room, for one of the times of kickOutTime.
     */
    public static class KickOut {
        public String title;
        public String icon;
        public KickOutTime kickOutTime;
    }

    public static class KickOutTime {
        public String desc;
        public List<LiveUserCard.TimeScopeBean> list;
    }
}
