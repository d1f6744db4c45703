package com.live.honey.live.bean;

import com.welvavik.core.api.base.BaseApiBean;

/**
 * Reply of joining, starting or closing the wheel game; the game's state then comes by room push.
 */
public class WheelBean extends BaseApiBean {
    private String gameId;

    public String getGameId() {
        return gameId;
    }
}
