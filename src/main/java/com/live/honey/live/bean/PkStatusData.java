package com.live.honey.live.bean;

import com.live.honey.bean.User;

/**
 * The PK a user on a user card takes part in: both sides with their scores, and the activity it
 * belongs to (action opens it).
 */
public class PkStatusData {
    public String activityId;
    public String action;
    public String bgUrl;
    public String pkIconUrl;
    public User redUser;
    public User blueUser;
    public int redScore;
    public int blueScore;
}
