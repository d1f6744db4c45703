/*
 * Wraps one dynamicKey string from an API result, readable by field or getter.
 */
package com.live.honey.bean;

import com.welvavik.core.api.base.BaseApiBean;

/**
 * 连麦动态 key。
 */
public class DynamicKeyBean extends BaseApiBean {
    public String dynamicKey;

    public String getDynamicKey() {
        return dynamicKey;
    }
}
