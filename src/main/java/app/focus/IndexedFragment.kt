package app.focus

/**
 * A pager page that names its own tab.
 */
interface IndexedFragment {
    fun getTitle(): CharSequence?
}
