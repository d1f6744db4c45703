package com.live.honey.live.proto;

import com.live.honey.live.bean.LinkDataBean;

import java.util.List;

/**
 * The seats of an UpdateLinkData room message, with its seat version and whether it is to be used.
 */
public class UpdateLinkBean {
    public long linkVersion;
    public List<LinkDataBean> linkDataBeanList;
    public boolean isUse;
}
