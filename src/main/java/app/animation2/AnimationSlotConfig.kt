/*
 * Immutable slot settings: enabled, non-debug, ON_PAUSE_RESUME and no scroll-idle constraint by
 * default; the is-prefixed getters just return the matching flags.
 */
package app.animation2

data class AnimationSlotConfig(
    val enable: Boolean = true,
    val debug: Boolean = false,
    val lifecycleStrategy: LifecycleStrategy = LifecycleStrategy.ON_PAUSE_RESUME,
    val scrollIdleConstraint: Boolean = false
) {
    val isEnabled: Boolean get() = enable

    val isDebug: Boolean get() = debug

    val isScrollIdleConstraint: Boolean get() = scrollIdleConstraint
}
