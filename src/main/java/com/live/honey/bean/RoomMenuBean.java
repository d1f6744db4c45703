/*
 * Response for the room's bottom "more" menu. It pairs the menu entries with a list of banners.
 */
package com.live.honey.bean;

import com.live.honey.live.bean.BottomMoreBean;
import com.welvavik.core.api.base.BaseApiBean;

import java.util.List;

/**
 * 房间底部更多菜单。
 */
public class RoomMenuBean extends BaseApiBean {
    public List<BottomMoreBean> list;
    public List<BannerBean> banners;
}
