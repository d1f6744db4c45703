package com.live.honey.gift.effect.bean;

import com.welvavik.core.api.base.BaseApiBean;

import java.util.List;

/**
 * The effect list reply: its version, the gift effects (commonlist) and the room effects
 * (roomlist).
 */
public class EffectListBean extends BaseApiBean {
    private long version;
    private List<VideoEffectBean> commonlist;
    private List<VideoEffectBean> roomlist;

    public long getVersion() {
        return version;
    }

    public List<VideoEffectBean> getCommonlist() {
        return commonlist;
    }

    public List<VideoEffectBean> getRoomlist() {
        return roomlist;
    }
}
