/*
 * Maps uid strings to OnlineStatus values in one API result.
 */
package com.live.honey.bean;

import com.welvavik.core.api.base.BaseApiBean;
import java.util.Map;

/**
 * 批量在线状态，keyed by uid.
 */
public class OnlineStatusBean extends BaseApiBean {
    public Map<String, OnlineStatus> list;
}
