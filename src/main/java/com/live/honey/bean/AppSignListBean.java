package com.live.honey.bean;

import com.welvavik.core.api.base.BaseApiBean;

/**
 * 应用签名列表。
 */
public class AppSignListBean extends BaseApiBean {
}
