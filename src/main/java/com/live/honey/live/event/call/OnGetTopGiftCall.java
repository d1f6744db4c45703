package com.live.honey.live.event.call;

import com.live.honey.live.bean.GiftInfoBean;
import com.welvavik.core.common.component.call.CmpCall;

import java.util.Set;

/**
 * Looks at the first gift of the queues without taking it out, skipping the gifts whose tray ids
 * are in ecludeGiftIds; with isMastHeight only the high queue is looked at.
 */
public class OnGetTopGiftCall implements CmpCall<GiftInfoBean> {
    private final boolean isMastHeight;
    private final Set<String> ecludeGiftIds;

    public OnGetTopGiftCall(boolean isMastHeight, Set<String> ecludeGiftIds) {
        this.isMastHeight = isMastHeight;
        this.ecludeGiftIds = ecludeGiftIds;
    }

    public boolean isMastHeight() {
        return isMastHeight;
    }

    public Set<String> getEcludeGiftIds() {
        return ecludeGiftIds;
    }
}
