package com.live.honey.bean;

import com.welvavik.core.api.base.BaseApiBean;

/**
 * An answer whose body is not read.
 */
public class EmptyResult extends BaseApiBean {
}
