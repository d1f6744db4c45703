package reflect

/**
 * Adds const and lateinit flags to Callable, for property views.
 */
interface Request<V> : Callable<V> {
    /**
     * `true` if the property has a `const` modifier.
     */
    val isConst: Boolean

    /**
     * `true` if the property has a `lateinit` modifier.
     */
    val isLateinit: Boolean

    /**
     * Represents an accessor of a [Request]. Accessors implement [Operation].
     */
    interface Accessor<V> : Operation<V>
}
