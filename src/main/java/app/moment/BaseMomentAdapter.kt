package app.moment

/**
 * What a moment's "more" sheet can ask of the list showing it; downloading does nothing unless the
 * list overrides it.
 */
interface BaseMomentAdapter {
    fun download() {}
}
