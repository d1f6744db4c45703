package com.live.honey.live.bean;

import com.live.honey.bean.OnlineUser;
import com.welvavik.core.api.base.BaseApiBean;

import java.util.List;

/**
 * Reply of the room's online user list.
 */
public class OnlineUserListResult extends BaseApiBean {
    public List<OnlineUser> list;
}
