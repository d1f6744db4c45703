package reflect

/**
 * Represents a property with one argument.
 *
 * Every [Property1] implements the [(T) -> V][Function1] interface.
 */
interface Property1<T, V> : Request<V>, (T) -> V {
    /**
     * Returns the getter of this property.
     */
    fun getGetter(): Getter<T, V>

    /**
     * Returns the delegate of this property for the given receiver, if any.
     */
    fun getDelegate(receiver: T): Any?

    /**
     * Represents the getter of a [Property1].
     */
    interface Getter<T, V> : Request.Accessor<V>, (T) -> V
}
