package com.live.honey.live.event.call;

import com.live.honey.live.bean.GiftInfoBean;
import com.welvavik.core.common.component.call.CmpCall;

import java.util.Set;

/**
 * Takes the first gift of the high (isHeight) or low queue out, skipping the gifts whose tray ids
 * are in ecludeGiftIds.
 */
public class OnGetPopTopGiftCall implements CmpCall<GiftInfoBean> {
    private final boolean isHeight;
    private final Set<String> ecludeGiftIds;

    public OnGetPopTopGiftCall(boolean isHeight, Set<String> ecludeGiftIds) {
        this.isHeight = isHeight;
        this.ecludeGiftIds = ecludeGiftIds;
    }

    public boolean isHeight() {
        return isHeight;
    }

    public Set<String> getEcludeGiftIds() {
        return ecludeGiftIds;
    }
}
