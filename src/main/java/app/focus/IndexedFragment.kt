package app.focus

/**
 * A pager page that names its own tab.
 */
interface IndexedFragment {
    val title: CharSequence?
}
