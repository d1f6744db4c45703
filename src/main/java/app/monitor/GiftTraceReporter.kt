/*
 * endGiftTrace starts the t_live_SendGift trace; traceGiftSend must come after it, tagging the
 * trace inRoom or outRoom and then stopping it.
 */
package app.monitor

/**
 * 性能链路追踪控制器
 * 执行礼物发送追踪
 */
object GiftTraceReporter {

    /**
     * 礼物发送
     * @param isInRoom 在房间内发送
     */
    @JvmStatic
    fun traceGiftSend(isInRoom: Boolean) {
        TraceReporter.putTraceAttribute("t_live_SendGift", "inRoom", if (isInRoom) "inRoom" else "outRoom")
        TraceReporter.stopTrace("t_live_SendGift")
    }

    /**
     * 开始追踪送礼流程
     */
    @JvmStatic
    fun endGiftTrace() {
        TraceReporter.startTrace("t_live_SendGift")
    }
}
