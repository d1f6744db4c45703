/*
 * An API response whose only field of its own is one action string.
 */
package com.live.honey.bean;

import com.welvavik.core.api.base.BaseApiBean;

/**
 * 跳转结果。
 */
public class ActionResult extends BaseApiBean {
    public String action;
}
