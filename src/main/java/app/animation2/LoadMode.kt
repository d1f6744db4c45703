package app.animation2

/**
 * The format a slot resource is loaded and played in; NONE means there is nothing to show.
 */
enum class LoadMode {
    NONE,
    PAG,
    SVGA,
    STATIC
}
