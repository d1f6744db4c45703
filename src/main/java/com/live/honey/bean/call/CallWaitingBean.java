/*
 * Data for the call waiting page: a status code, a description, a background image, a goto string,
 * a room id and a User. Every field except status has a getter, so status is read directly from
 * the field.
 */
package com.live.honey.bean.call;

import com.live.honey.bean.User;
import com.welvavik.core.api.base.BaseApiBean;

/**
 * 呼叫等待页数据。
 */
public class CallWaitingBean extends BaseApiBean {
    public int status;
    public String desc;
    public String background;
    public String gotoStr;
    public String roomId;
    public User user;

    public String getDesc() {
        return desc;
    }

    public String getBackground() {
        return background;
    }

    public String getGotoStr() {
        return gotoStr;
    }

    public String getRoomId() {
        return roomId;
    }

    public User getUser() {
        return user;
    }
}
