/*
 * Response that carries a batch of user profiles in lists.
 */
package com.live.honey.bean;

import com.welvavik.core.api.base.BaseApiBean;
import java.util.List;

/**
 * 批量用户资料。
 */
public class UserPatch extends BaseApiBean {
    public List<User> lists;
}
