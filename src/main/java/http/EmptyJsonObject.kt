/*
 * Singleton JsonElement whose string form is the empty JSON object.
 */
package http

/** `{}` 空对象。 */
object EmptyJsonObject : JsonElement() {
    override fun toString(): String = "{}"
}
