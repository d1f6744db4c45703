/*
 * Order answer with a type, a URL and a check action.
 */
package com.live.honey.bean;

import com.welvavik.core.api.base.BaseApiBean;

/**
 * 下单结果。
 */
public class TpBean extends BaseApiBean {
    public String type;
    public String url;
    public String checkAction;
}
