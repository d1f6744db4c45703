package com.live.honey.bean;

import com.welvavik.core.api.base.BaseApiBean;

/**
 * 批量用户资料。
 */
public class UserPatch extends BaseApiBean {
}
