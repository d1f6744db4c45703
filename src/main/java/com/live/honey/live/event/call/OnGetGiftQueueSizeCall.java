package com.live.honey.live.event.call;

import com.welvavik.core.common.component.call.CmpCall;

/**
 * Asks how many gifts wait in the high or the low gift queue.
 */
public class OnGetGiftQueueSizeCall implements CmpCall<Integer> {
    private final boolean isHigh;

    public OnGetGiftQueueSizeCall(boolean isHigh) {
        this.isHigh = isHigh;
    }

    public boolean isHigh() {
        return isHigh;
    }
}
