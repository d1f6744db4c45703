package com.live.honey.live.bean;

import com.welvavik.core.api.base.BaseApiBean;

import java.util.List;

/**
 * The seats of the room at seat version linkVersion.
 */
public class LinkDataListBean extends BaseApiBean {
    private long linkVersion;
    private List<LinkDataBean> linkData;

    public long getLinkVersion() {
        return linkVersion;
    }

    public List<LinkDataBean> getLinkData() {
        return linkData;
    }
}
