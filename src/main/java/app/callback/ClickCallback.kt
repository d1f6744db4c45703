/*
 * Declares a click callback that reports a type string to its listener.
 */
package app.callback

interface ClickCallback {
    fun onClick(type: String)
}
