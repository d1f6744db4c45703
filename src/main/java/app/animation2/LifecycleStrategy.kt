package app.animation2

/**
 * The lifecycle events that pause and resume a slot's playback.
 */
enum class LifecycleStrategy {
    ON_PAUSE_RESUME,
    ON_START_STOP
}
