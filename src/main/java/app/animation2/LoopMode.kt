package app.animation2

/**
 * Whether an animation repeats forever or plays once.
 */
enum class LoopMode {
    INFINITE,
    ONCE
}
