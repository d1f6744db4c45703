package com.live.honey.bean;

import com.welvavik.core.api.base.BaseApiBean;

/**
 * 连麦会话。
 */
public class ConnectionBean extends BaseApiBean {
}
