package com.live.honey.live.bean;

import com.live.honey.gift.effect.bean.VideoEffectBean;
import com.welvavik.core.api.base.BaseApiBean;

/**
 * Reply of looking an effect up by id: the effect, null when the server has none.
 */
public class EffectInfoBean extends BaseApiBean {
    private VideoEffectBean info;

    public VideoEffectBean getInfo() {
        return info;
    }
}
