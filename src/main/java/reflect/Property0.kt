package reflect

/**
 * Represents a property without any arguments.
 *
 * Every [Property0] implements the [() -> V][Function0] interface.
 */
interface Property0<V> : Request<V>, () -> V {
    /**
     * Returns the getter of this property.
     */
    fun getGetter(): Getter<V>

    /**
     * Needs no receiver, unlike Property1 and Property2, so it is a property.
     */
    val delegate : Any?

    /**
     * Represents the getter of a [Property0].
     */
    interface Getter<V> : Request.Accessor<V>, () -> V
}
