/*
 * Event holding a seat number and a remote id, both set at construction and exposed read-only.
 */
package com.live.honey.live.event;

import event.BaseEvent;

public class UserOfflineEvent extends BaseEvent {
    private int seatNo;
    private String remoteId;

    public UserOfflineEvent(int seatNo, String remoteId) {
        this.seatNo = seatNo;
        this.remoteId = remoteId;
    }

    public String getRemoteId() {
        return remoteId;
    }

    public int getSeatNo() {
        return seatNo;
    }
}
