package sd

/**
 * The direction in which CircleCountdownView's arc runs down.
 */
enum class BaseRankTabFragment {
    CLOCKWISE,
    COUNTER_CLOCKWISE
}
