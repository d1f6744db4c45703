/*
 * Wraps one IndexDataBean. The no-argument constructor leaves it null, and the other constructor
 * stores the bean it is given.
 */
package com.live.honey.bean;

import java.io.Serializable;

/**
 * 首页配置，cached as JSON by IndexCache.
 */
public class IndexBean implements Serializable {
    public IndexDataBean indexDataBean;

    public IndexDataBean getIndexDataBean() {
        return indexDataBean;
    }
    public IndexBean() {
    }
    
    public IndexBean(IndexDataBean indexDataBean) {
        this.indexDataBean = indexDataBean;
    }
}
