package com.live.honey.live.bean;

import com.live.honey.bean.OnlineUser;
import com.welvavik.core.api.base.BaseApiBean;

import java.util.List;

/**
 * The room's admins, with how many there are (current) out of how many the room may have (total).
 */
public class AdminListBean extends BaseApiBean {
    public String current;
    public String total;
    public List<OnlineUser> list;
}
