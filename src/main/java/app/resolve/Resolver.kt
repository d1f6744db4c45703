/*
 * Generic contract turning an input of type T into a V, given a Request.
 */
package app.resolve

import reflect.Request

interface Resolver<T, V> {
    fun resolve(input: T, request: Request<*>): V
}
