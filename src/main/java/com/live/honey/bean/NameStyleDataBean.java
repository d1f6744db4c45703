/*
 * API result that carries the list of available nickname styles.
 */
package com.live.honey.bean;

import com.welvavik.core.api.base.BaseApiBean;
import java.util.List;

/**
 * 昵称样式列表。
 */
public class NameStyleDataBean extends BaseApiBean {
    public List<NameStyleData> nicknameStyleList;
}
