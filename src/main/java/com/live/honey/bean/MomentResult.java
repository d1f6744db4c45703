package com.live.honey.bean;

import com.welvavik.core.api.base.BaseApiBean;

/**
 * 发布/点赞动态的结果。
 */
public class MomentResult extends BaseApiBean {
}
