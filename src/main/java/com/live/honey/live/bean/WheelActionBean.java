package com.live.honey.live.bean;

import com.welvavik.core.api.base.BaseApiBean;

/**
 * Reply of the wheel entry: the page to open.
 */
public class WheelActionBean extends BaseApiBean {
    private String gotoStr;

    public String getGotoStr() {
        return gotoStr;
    }
}
