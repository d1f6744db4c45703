package com.live.honey.live.bean;

import com.live.honey.live.proto.Live;

/**
 * The bunch game entrance of a room: which business it runs and whether it is open.
 */
public class BunchGameBean {
    private int businessId;
    private boolean isOpen;

    public BunchGameBean() {
    }

    public BunchGameBean(Live.BunchGameEntrance entrance) {
        businessId = entrance.getBusinessId();
        isOpen = entrance.getIsOpen();
    }

    public int getBusinessId() {
        return businessId;
    }

    public boolean isOpen() {
        return isOpen;
    }
}
