/*
 * One ranking entry for a user, room or guild, so each kind fills only some fields. gems and
 * nextLevelDiffValue are longs, and unset fields read as null, 0 or false.
 */
package com.live.honey.bean;

import com.live.honey.live.bean.RoomHeat;
import java.io.Serializable;
import java.util.List;

/**
 * 榜单的一项：用户、房间或公会。
 */
public class Rank implements Serializable {
    public String id;
    public int rank;
    public String title;
    public String desc;
    public String cover;
    public String action;
    public long gems;
    public User user;
    public List<User.LabelsBean> labels;
    public String avatarBorder;
    public String countryIcon;
    public String roomCoverBorder;
    public String roomCoverBorderPag;
    public RoomHeat heat;
    public boolean isLock;
    public boolean isLive;
    public long nextLevelDiffValue;
    public boolean isCanCheckProfile;
}
