package com.live.honey.live.event.call;

import com.live.honey.live.bean.FlyGiftPositionBean;
import com.welvavik.core.common.component.call.CmpCall;

/**
 * Asks the seats where a gift flies from (the sender's seat) and to (the receiver's seat).
 */
public class FlyGiftPositionCall implements CmpCall<FlyGiftPositionBean> {
    private final String fromId;
    private final String toId;

    public FlyGiftPositionCall(String fromId, String toId) {
        this.fromId = fromId;
        this.toId = toId;
    }

    public String getFromId() {
        return fromId;
    }

    public String getToId() {
        return toId;
    }
}
