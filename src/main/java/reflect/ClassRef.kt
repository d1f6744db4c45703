/*
 * Combines Classifier and Annotated with instance checks and name lookups.
 */
package reflect

interface ClassRef<T : Any?> : Classifier, Annotated {
    fun isInstance(value: Any?): Boolean
    fun getSimpleName(): String?
    fun getQualifiedName(): String?
}
