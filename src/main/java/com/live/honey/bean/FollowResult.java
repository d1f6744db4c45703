/*
 * Result of a follow call, holding the new relationship as an int code.
 */
package com.live.honey.bean;

import com.welvavik.core.api.base.BaseApiBean;

/**
 * 关注结果。
 */
public class FollowResult extends BaseApiBean {
    public int relationship;
}
