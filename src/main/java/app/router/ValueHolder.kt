/*
 * Mutable box; reading value before it is assigned throws UninitializedPropertyAccessException.
 */
package app.router

/**
 * 值容器。
 */
class ValueHolder {
    lateinit var value: Any
}
