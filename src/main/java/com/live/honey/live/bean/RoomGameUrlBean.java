package com.live.honey.live.bean;

import com.live.honey.bean.BannerBean;
import com.welvavik.core.api.base.BaseApiBean;

import java.util.List;

/**
 * The page of a room game: its url, the partner that runs it, its height to width ratio and the
 * bar shown above it in the room.
 */
public class RoomGameUrlBean extends BaseApiBean {
    public String gameId;
    public String roomId;
    public String src;
    public String partner;
    public String gameUrl;
    public int type;
    public double hWRatio;
    public boolean showBar;
    public String backgroundColor;
    public List<BannerBean> banners;

    public double getHWRatio() {
        return hWRatio;
    }
}
