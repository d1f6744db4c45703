/*
 * Sealed root of the JSON element types; EmptyJsonObject extends it.
 */
package http

sealed class JsonElement
