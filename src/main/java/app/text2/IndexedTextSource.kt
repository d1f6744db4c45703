package app.text2

/**
 * Gives the label of the page at an index, e.g. a tab title. Implementations override either
 * name; [getLabel] falls back to [getPageTitle].
 */
interface IndexedTextSource {
    fun getPageTitle(position: Int): CharSequence? = null

    fun getLabel(index: Int): CharSequence? = getPageTitle(index)
}
