/*
 * Event carrying one int count, set at construction and read-only afterwards.
 */
package com.live.honey.live.event;

import event.BaseEvent;

public class UpdateBackpackNumEvent extends BaseEvent {
    private int num;

    public int getNum() {
        return num;
    }

    public UpdateBackpackNumEvent(int num) {
        this.num = num;
    }
}
