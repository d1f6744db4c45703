package com.live.honey.live.bean;

/**
 * An action the room opens delay seconds after it was entered.
 */
public class DelayConfigBean {
    public int delay;
    public String action;

    public DelayConfigBean() {
    }

    public DelayConfigBean(int delay, String action) {
        this.delay = delay;
        this.action = action;
    }
}
