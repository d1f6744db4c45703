/*
 * Ranks fill lists, while info holds a single Rank of the same type.
 */
package com.live.honey.bean;

import com.welvavik.core.api.base.BaseApiBean;
import java.util.List;

/**
 * 榜单数据与自己的名次。
 */
public class UserRank extends BaseApiBean {
    public List<Rank> lists;
    public Rank info;
}
