package app.logging2

/**
 * Modules that get their own [TrackConfig] in [TrackerRegistry]; the ordinal is the registry key.
 */
enum class LogModule {
    DEFAULT,
    WIDGET,
    CORE,
    LINK_CORE,
    WEBKIT,
    STAR_IM,
    IMAGE,
    SVGA,
    AUDIO,
    HTTP
}
