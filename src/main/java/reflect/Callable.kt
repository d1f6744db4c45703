/*
 * Extends Annotated with calls by positional arguments or by a map, plus parameter, return type,
 * visibility and modifier queries.
 */
package reflect

interface Callable<R> : Annotated {
    fun call(vararg args: Any?): R
    fun callBy(args: kotlin.collections.Map<Any, Any>): R
    val parameters: kotlin.collections.List<Any>
    fun getReturnType(): TypeRef
    fun getTypeParameters(): kotlin.collections.List<Any>
    fun getVisibility(): Visibility?
    val isAbstract: Boolean
    val isFinal: Boolean
    val isOpen: Boolean
    val isSuspend: Boolean
}
