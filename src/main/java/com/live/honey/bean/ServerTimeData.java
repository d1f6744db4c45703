/*
 * Server time response. The time is carried as a long in result.
 */
package com.live.honey.bean;

import com.welvavik.core.api.base.BaseApiBean;

/**
 * 服务器时间。
 */
public class ServerTimeData extends BaseApiBean {
    public long result;
}
