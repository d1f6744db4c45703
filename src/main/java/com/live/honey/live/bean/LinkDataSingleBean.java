package com.live.honey.live.bean;

import com.welvavik.core.api.base.BaseApiBean;

/**
 * Reply of taking a seat: the seat the user took.
 */
public class LinkDataSingleBean extends BaseApiBean {
    private LinkDataBean linkData;

    public LinkDataBean getLinkData() {
        return linkData;
    }
}
