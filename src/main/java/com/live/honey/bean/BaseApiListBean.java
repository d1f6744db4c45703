/*
 * An API response whose payload is a single list of T, which may be null.
 */
package com.live.honey.bean;

import com.welvavik.core.api.base.BaseApiBean;
import java.util.List;

/**
 * A plain list answer.
 */
public class BaseApiListBean<T> extends BaseApiBean {
    public List<T> list;

    public List<T> getList() {
        return list;
    }
}
