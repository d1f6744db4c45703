package comparison

/**
 * Null-safe ordering of numbers and other comparable values: negative when [a] comes first, 0
 * when equal, positive when [b] comes first; null sorts before any value.
 */
object NumberCompare {

    @JvmStatic
    fun <T : Comparable<T>> compare(a: T?, b: T?): Int = compareValues(a, b)

    /** Same as [compare]. */
    @JvmStatic
    fun <T : Comparable<T>> compareValues(a: T?, b: T?): Int = kotlin.comparisons.compareValues(a, b)
}
