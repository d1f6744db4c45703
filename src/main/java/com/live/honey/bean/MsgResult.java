/*
 * API result whose only added field is a message text.
 */
package com.live.honey.bean;

import com.welvavik.core.api.base.BaseApiBean;

/**
 * 带提示文案的结果。
 */
public class MsgResult extends BaseApiBean {
    public String msg;
}
