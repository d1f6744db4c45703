package bottomlist

/**
 * Told which row of a list dialog was picked.
 */
fun interface OnItemSelectListener<T> {
    fun onItemSelect(item: T?, position: Int)
}
