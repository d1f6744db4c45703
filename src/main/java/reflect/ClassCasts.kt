package reflect

/**
 * Returns [value] as [T] if it is an instance of this class, or throws
 * [ClassCastException] otherwise.
 */
public fun <T : Any> ClassRef<T>.cast(value: Any?): T {
    if (!isInstance(value)) {
        throw ClassCastException("Value cannot be cast to ${getSimpleName()}")
    }
    // Reached only when isInstance accepted the value; otherwise the throw above ran.
    return value as T
}
