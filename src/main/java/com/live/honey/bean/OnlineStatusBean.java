package com.live.honey.bean;

import com.welvavik.core.api.base.BaseApiBean;
import java.util.List;

/**
 * 批量在线状态。
 */
public class OnlineStatusBean extends BaseApiBean {
    public List<OnlineStatus> list;
}
