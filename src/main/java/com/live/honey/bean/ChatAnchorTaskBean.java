/*
 * An API response with two lists of AnchorTaskData, list and finishList.
 */
package com.live.honey.bean;

import com.welvavik.core.api.base.BaseApiBean;
import java.util.List;

/**
 * 私聊主播任务。
 */
public class ChatAnchorTaskBean extends BaseApiBean {
    public List<AnchorTaskData> list;
    public List<AnchorTaskData> finishList;
}
