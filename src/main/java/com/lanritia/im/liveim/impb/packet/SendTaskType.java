/*
 * Selects which dispatcher channel runs a task.
 */
package com.lanritia.im.liveim.impb.packet;

/**
 * 发送任务类型
 */
public enum SendTaskType {
    /**
     * 连续任务
     */
    Succession,
    /**
     * 长连续任务
     */
    SuccessionLongtime,
    /**
     * 异步快速任务
     */
    AsyncExpress,
    /**
     * 仅在连接可用时发送的快速任务
     */
    FinesseExpress;

    /**
     * Returns a new array of the four constants in declaration order on each call.
     */
    public static SendTaskType[] all() {
        return new SendTaskType[]{
                Succession,
                SuccessionLongtime,
                AsyncExpress,
                FinesseExpress
        };
    }
}
