package com.live.honey.live.bean;

import com.live.honey.bean.User;
import com.welvavik.core.api.base.BaseApiBean;

import java.util.ArrayList;

/**
 * The top users of the room's contribution rank, and the action the rank opens.
 */
public class ContributionRankTopList extends BaseApiBean {
    public ArrayList<User> users;
    public String action;
}
