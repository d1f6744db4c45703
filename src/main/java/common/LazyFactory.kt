package common

/**
 * Creates values on first use: the initializer runs once, on the first read of value.
 */
object LazyFactory {
    @JvmStatic
    fun <T> create(initializer: () -> T): Lazy<T> = lazy(initializer)
}
