/*
 * Declares one method returning a list of Annotation objects.
 */
package reflect

interface Annotated {
    fun getAnnotations(): kotlin.collections.List<Annotation>
}
