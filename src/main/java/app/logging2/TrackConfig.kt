package app.logging2

/**
 * 不同 [LogModule] 模块的配置信息
 *
 */
class TrackConfig(
    val trackType: LogModule = LogModule.DEFAULT,
    val tracker: Tracker = Tracker.DEFAULT.loggingTracker,
)
