package app.animation2

/**
 * States of one animation slot's playback, from bind to recycle.
 */
enum class PlaybackState {
    IDLE,
    LOADING,
    READY,
    PLAYING,
    PAUSED,
    STOPPED,
    FAILED,
    RECYCLED
}
