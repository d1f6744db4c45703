package reflect

/**
 * Represents a property with two arguments.
 *
 * Every [Property2] implements the [(D, E) -> V][Function2] interface.
 */
interface Property2<D, E, V> : reflect.Request<V>, (D, E) -> V {
    /**
     * Returns the getter of this property.
     */
    fun getGetter(): Getter<D, E, V>

    /**
     * Returns the delegate of this property for the given receivers, if any.
     */
    fun getDelegate(receiver1: D, receiver2: E): Any?

    /**
     * Represents the getter of a [Property2].
     */
    interface Getter<D, E, V> : reflect.Request.Accessor<V>, (D, E) -> V
}
