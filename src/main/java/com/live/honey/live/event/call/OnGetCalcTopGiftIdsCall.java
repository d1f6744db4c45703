package com.live.honey.live.event.call;

import com.welvavik.core.common.component.call.CmpCall;

import java.util.HashSet;
import java.util.Set;

/**
 * Asks the gift queue for the ids of its topSize best gifts, leaving out the gifts in others.
 * queueMode 0 takes the high queue first and fills up from the low one; 1 takes only the high
 * queue, 2 only the low one.
 */
public class OnGetCalcTopGiftIdsCall implements CmpCall<HashSet> {
    private final int queueMode;
    private final int topSize;
    private final Set<String> others;

    public OnGetCalcTopGiftIdsCall(int queueMode, int topSize, Set<String> others) {
        this.queueMode = queueMode;
        this.topSize = topSize;
        this.others = others;
    }

    public int getQueueMode() {
        return queueMode;
    }

    public int getTopSize() {
        return topSize;
    }

    public Set<String> getOthers() {
        return others;
    }
}
