/*
 * Event carrying one seat number, set at construction and read-only afterwards.
 */
package com.live.honey.live.event;

import event.BaseEvent;

public class UserOnlineEvent extends BaseEvent {
    private int seatNo;

    public UserOnlineEvent(int seatNo) {
        this.seatNo = seatNo;
    }

    public int getSeatNo() {
        return seatNo;
    }
}
