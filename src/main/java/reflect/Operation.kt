package reflect

import function.FunctionBase

/**
 * A [Callable] that represents a function.
 */
interface Operation<R> : Callable<R>, FunctionBase<R> {
    /**
     * Indicates whether this function has the `inline` modifier.
     */
    fun isInline(): Boolean

    /**
     * Indicates whether this function has the `operator` modifier.
     */
    fun isOperator(): Boolean

    /**
     * Indicates whether this function has the `infix` modifier.
     */
    fun isInfix(): Boolean

    /**
     * Indicates whether this function has the `external` modifier.
     */
    val isExternal: Boolean

    /**
     * Indicates whether this function has the `suspend` modifier.
     */
    override val isSuspend: Boolean
}
