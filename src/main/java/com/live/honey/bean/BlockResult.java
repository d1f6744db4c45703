/*
 * An API response carrying a single int, relationship.
 */
package com.live.honey.bean;

import com.welvavik.core.api.base.BaseApiBean;

/**
 * 拉黑结果。
 */
public class BlockResult extends BaseApiBean {
    public int relationship;
}
