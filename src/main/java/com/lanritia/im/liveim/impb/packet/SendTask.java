/*
 * Base for a unit of outgoing work. Its type picks the dispatcher channel, which calls canSend
 * with the connection and then either send or fail.
 */
package com.lanritia.im.liveim.impb.packet;

import connection.BaseConnection;

/**
 * 发送任务
 */
public abstract class SendTask {

    public boolean cancelled;
    public SendTaskType type;

    public SendTask(SendTaskType type) {
        this.cancelled = false;
        this.type = type;
    }

    public void cancel() {
        // Only sets the flag; the dispatcher's put follows it with fail.
        cancelled = true;
    }

    public abstract boolean canSend(BaseConnection connection);

    public abstract void send();

    public abstract void fail();
}
