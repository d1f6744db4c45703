package stat

/**
 * Where the current profile visit came from, for the events that follow it (2: opened from a card).
 */
object Analytics {

    private var entrySource = 0

    @JvmStatic
    fun setEntrySource(source: Int) {
        entrySource = source
    }

    @JvmStatic
    fun getEntrySource(): Int = entrySource
}
