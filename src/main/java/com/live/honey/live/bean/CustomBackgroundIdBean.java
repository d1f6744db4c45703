package com.live.honey.live.bean;

import com.welvavik.core.api.base.BaseApiBean;

/**
 * Reply of saving a custom room background: its id.
 */
public class CustomBackgroundIdBean extends BaseApiBean {
    public String backgroundId;
}
