/*
 * Startup result carrying the list of home pop-up ads.
 */
package com.live.honey.bean;

import com.welvavik.core.api.base.BaseApiBean;
import java.util.List;

/**
 * 启动数据。
 */
public class MainDataBean extends BaseApiBean {
    public List<MainAdData> adList;
}
