/*
 * Event pairing a business id with an open flag; both can still be changed through the setters
 * after construction.
 */
package com.live.honey.live.event;

import event.BaseEvent;

public class UpdateBusinessModeEvent extends BaseEvent {
    private int businessId;
    private boolean isOpen;

    /**
     * The open flag comes first and the id second, the reverse of the field order.
     */
    public UpdateBusinessModeEvent(boolean isOpen, int businessId) {
        this.isOpen = isOpen;
        this.businessId = businessId;
    }

    public int getBusinessId() {
        return businessId;
    }

    public boolean isOpen() {
        return isOpen;
    }

    public void setBusinessId(int businessId) {
        this.businessId = businessId;
    }

    public void setOpen(boolean open) {
        isOpen = open;
    }
}
